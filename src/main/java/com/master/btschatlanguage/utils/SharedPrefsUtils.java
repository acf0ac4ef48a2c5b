/*
 * Keeps one SharedPreferences file, named after the package, behind a lazily created singleton.
 * Every call fetches the preferences again from App.getContext(), so the instance holds no context
 * or other state.
 */
package com.master.btschatlanguage.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.master.btschatlanguage.App;

/**
 * The app's stored values (the chosen country, the chat histories), kept in the SharedPreferences
 * of App.getContext().
 */
public class SharedPrefsUtils {
    private static SharedPrefsUtils instance;

    public static SharedPrefsUtils getInstance() {
        if (instance == null) {
            instance = new SharedPrefsUtils();
        }
        return instance;
    }

    /**
     * MODE_PRIVATE limits the file to this app. The platform caches it, so fetching it on each
     * call returns the same preferences.
     */
    private SharedPreferences preferences() {
        Context context = App.getContext();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** The stored value, or null when nothing is stored under key. */
    public String getString(String key) {
        return preferences().getString(key, null);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getString
        // straight after this call already sees the new value.
        preferences().edit().putString(key, value).apply();
    }
}
