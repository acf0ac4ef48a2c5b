/*
 * withIcon is ignored, and the toast is returned unshown.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Small replacement for the Toasty library, which no registry here serves: a plain Toast with the
 * message, without the library's coloured frame and icon.
 */
public class Toasty {
    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
