/*
 * Lists the pictures bundled under assets/image and returns their names as a list the caller may
 * change.
 */
package com.master.btschatlanguage.utils;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AssetUtils {
    /** The file names in assets/image/, empty when it can't be listed. */
    public static List<String> getImage(Context context) {
        try {
            // list gives bare names, not paths. The names are copied into an ArrayList because
            // Arrays.asList is fixed in size.
            return new ArrayList<>(Arrays.asList(context.getAssets().list("image")));
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
