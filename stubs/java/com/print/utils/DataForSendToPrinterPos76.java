// Stand-in for the POS printer SDK, which is not served: written from the app's calls alone.
package com.print.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** ESC/POS commands, named by what they do. */
public class DataForSendToPrinterPos76 {
    /** ESC @: clears the buffer and resets the modes. */
    public static byte[] initializePrinter() {
        return new byte[]{0x1B, 0x40};
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public static byte[] selectAlignment(int n) {
        return new byte[]{0x1B, 0x61, (byte) n};
    }

    /** LF: prints the buffer and feeds one line. */
    public static byte[] printAndFeedLine() {
        return new byte[]{0x0A};
    }

    /** GS V m n: cut mode m (66 feeds n then cuts partly). */
    public static byte[] selectCutPagerModerAndCutPager(int m, int n) {
        return new byte[]{0x1D, 0x56, (byte) m, (byte) n};
    }

    /**
     * ESC * m nL nH d1...dk in 8-dot stripes: each byte is one column of 8 dots, top dot in the
     * high bit, and each stripe ends with a line feed.
     */
    public static byte[] selectBmpModel(int m, Bitmap bitmap, BitmapToByteData.BmpType type) {
        boolean[][] dots = BitmapToByteData.toDots(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int top = 0; top < height; top += 8) {
            out.write(0x1B);
            out.write(0x2A);
            out.write(m);
            out.write(width % 256);
            out.write(width / 256);
            for (int x = 0; x < width; x++) {
                int column = 0;
                for (int bit = 0; bit < 8 && top + bit < height; bit++) {
                    if (dots[top + bit][x]) column |= 0x80 >> bit;
                }
                out.write(column);
            }
            out.write(0x0A);
        }
        return out.toByteArray();
    }
}
