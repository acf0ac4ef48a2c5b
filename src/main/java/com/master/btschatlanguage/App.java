/*
 * Application subclass that, on startup, keeps itself in a static field for getContext callers and
 * initializes the World country-data library.
 */
package com.master.btschatlanguage;

import android.content.Context;

import com.blongho.country_data.World;
import com.nhozip.a.MyApp;

public class App extends MyApp {
    static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        World.init(getApplicationContext());
    }

    public static Context getContext() {
        return context;
    }
}
