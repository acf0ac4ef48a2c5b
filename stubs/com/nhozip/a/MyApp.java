package com.nhozip.a;

import android.app.Application;

/**
 * Stand-in for the Application of the ad and launch SDK, which no registry here serves: it adds
 * nothing to Application.
 */
public class MyApp extends Application {
}
