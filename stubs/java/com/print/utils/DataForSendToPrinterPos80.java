// Stand-in for the POS printer SDK, which is not served: written from the app's calls alone.
package com.print.utils;

import android.graphics.Bitmap;

/** ESC/POS commands, named by what they do. */
public class DataForSendToPrinterPos80 {
    /** ESC M n: character font n. */
    public static byte[] selectFont(int n) {
        return new byte[]{0x1B, 0x4D, (byte) n};
    }

    /** DLE DC4 1 m t: opens the drawer on pin m with pulse time t at once. */
    public static byte[] openCashboxRealtime(int m, int t) {
        return new byte[]{0x10, 0x14, 0x01, (byte) m, (byte) t};
    }

    /**
     * GS v 0 m xL xH yL yH d1...dk: a raster of the paper's width in dots, the bitmap at its left
     * and cut off where it is wider; each byte is 8 dots of a row, leftmost in the high bit.
     */
    public static byte[] printRasterBmp(int m, Bitmap bitmap, BitmapToByteData.BmpType type,
                                        BitmapToByteData.AlignType align, int paperWidth) {
        boolean[][] dots = BitmapToByteData.toDots(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int widthBytes = (paperWidth + 7) / 8;
        byte[] out = new byte[8 + widthBytes * height];
        byte[] head = {0x1D, 0x76, 0x30, (byte) m, (byte) (widthBytes % 256), (byte) (widthBytes / 256),
                (byte) (height % 256), (byte) (height / 256)};
        System.arraycopy(head, 0, out, 0, head.length);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width && x < paperWidth; x++) {
                if (dots[y][x]) {
                    out[8 + y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
