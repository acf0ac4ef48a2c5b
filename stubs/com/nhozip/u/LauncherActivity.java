/*
 * onMain runs inside onCreate, before onStart.
 */
package com.nhozip.u;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the launch screen of the ad and launch SDK, which no registry here serves: it
 * shows nothing and calls onMain() as soon as it starts.
 */
public abstract class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMain();
    }

    public abstract void onMain();
}
