/*
 * i calls back before it returns, always with false, whatever the percent.
 */
package com.nhozip.ad;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK, which no registry here serves: it shows no banner and no ad, and
 * hands every interstitial request straight on to its callback.
 */
public class ad {
    public interface Callback {
        void onDone(boolean shown);
    }

    public ad(Activity activity) {
    }

    /** Banner: none is shown, the container stays as it is. */
    public void b(ViewGroup container, String type) {
    }

    /** Interstitial shown at the given percent chance: none is shown, the callback runs at once. */
    public void i(int percent, Callback callback) {
        callback.onDone(false);
    }
}
