/*
 * Test helpers for Robolectric's paused main looper. idle runs every task due now, and waitFor
 * polls a condition while giving background threads real time to finish.
 */
package com.master.btschatlanguage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the host's main looper for the tests. */
public class Host {
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Glide loads off the main thread and hands the picture back on it: wait up to 5 s. */
    public static void waitFor(BooleanSupplier condition) {
        // 200 rounds with a 25 ms sleep each make up the 5 s. Each round first runs the
        // main-looper tasks that are due, so a result posted back from another thread is delivered
        // before the condition is checked.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more, so a timeout fails here with an assertion error.
        assertTrue(condition.getAsBoolean());
    }
}
