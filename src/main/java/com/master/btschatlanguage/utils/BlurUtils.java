/*
 * Blurs a bitmap on the CPU. blur copies the ARGB pixels into an int array and runs boxBlur along
 * the rows into a second array. It then runs boxBlur along the columns back into the first array
 * and writes that array into a new ARGB_8888 bitmap, leaving the input unchanged.
 */
package com.master.btschatlanguage.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A box blur in plain Java over the bitmap's pixels, one horizontal and one vertical pass.
 */
public class BlurUtils {
    /** A new blurred copy of bitmap; radius is in pixels, rounded to the nearest whole one. */
    public Bitmap blur(Context context, Bitmap bitmap, float radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int r = Math.round(radius);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        // Row pass: there are height lines, each width long; neighbours are 1 apart and each line
        // starts width after the last.
        boxBlur(pixels, pass, width, height, r, 1, width);
        // Column pass: length and lines swap places. Neighbours in a column are width apart and
        // each column starts 1 after the last. The arrays also swap roles, so pixels ends up
        // holding the final result.
        boxBlur(pass, pixels, height, width, r, width, 1);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each pixel with up to r neighbours on either side along lines of the given length;
     * step is the distance between neighbours, lineStep between the starts of two lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                // The window is clipped to the line, so it never reads past either end. With r = 0
                // each pixel is simply copied.
                int from = Math.max(0, i - r);
                int to = Math.min(length - 1, i + r);
                long a = 0, red = 0, green = 0, blue = 0;
                for (int j = from; j <= to; j++) {
                    int p = in[start + j * step];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                }
                // n counts only the pixels inside the line, so pixels near the edges average fewer
                // values. With r = 2, pixel 0 averages pixels 0 to 2, giving n = 3.
                int n = to - from + 1;
                // Each channel is averaged on its own and packed back in place. Alpha was read
                // with >>>, so it stays in 0..255 even when the top bit is set.
                out[start + i * step] = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (green / n) << 8 | (int) (blue / n);
            }
        }
    }
}
