/*
 * Reads an asset fully into memory in 4 KB chunks and decodes it as UTF-8. try-with-resources
 * closes the stream on every path.
 */
package com.master.btschatlanguage.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class JsonParserUtils {
    /** The text of the asset at path, or null when it can't be read. */
    public static String jsonData(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, and a chunk may be shorter than the
            // buffer. Only the n bytes actually read are written.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // Callers get null on failure, not an empty string.
            return null;
        }
    }
}
