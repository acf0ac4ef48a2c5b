/*
 * Holds one file's path and MIME type and passes them to MediaScannerConnection.scanFile on each
 * call to scan.
 */
package com.master.btschatlanguage.wallpaper;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Asks the media scanner to index one saved file, so that gallery apps show it.
 */
public class MediaScannerWrapper {
    private final Context context;
    private final String path;
    private final String mimeType;

    /** A null mimeType lets the scanner tell the type from the file's extension. */
    public MediaScannerWrapper(Context context, String path, String mimeType) {
        this.context = context;
        this.path = path;
        this.mimeType = mimeType;
    }

    public void scan() {
        // Both arrays hold one entry, so they line up. The null callback means the asynchronous
        // scan reports no completion.
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, null);
    }
}
