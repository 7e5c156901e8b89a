// Stand-in for the POS printer SDK, which is not served: written from the app's calls alone.
package com.print.utils;

import android.graphics.Bitmap;

/** How a Bitmap becomes printer dots, and where a raster sits on the paper. */
public class BitmapToByteData {
    public enum BmpType {
        Dithering
    }

    public enum AlignType {
        Left
    }

    /**
     * Black dots of the bitmap, by row then column. Transparent pixels count as paper. Dithering
     * spreads each pixel's error to its neighbours (Floyd-Steinberg), so greys become dot patterns.
     */
    static boolean[][] toDots(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] grey = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int alpha = p >>> 24;
            int luma = (((p >> 16) & 0xFF) * 299 + ((p >> 8) & 0xFF) * 587 + (p & 0xFF) * 114) / 1000;
            grey[i] = (luma * alpha + 255 * (255 - alpha)) / 255;
        }
        boolean[][] dots = new boolean[height][width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int old = grey[y * width + x];
                boolean black = old < 128;
                dots[y][x] = black;
                int error = old - (black ? 0 : 255);
                spread(grey, width, height, x + 1, y, error * 7 / 16);
                spread(grey, width, height, x - 1, y + 1, error * 3 / 16);
                spread(grey, width, height, x, y + 1, error * 5 / 16);
                spread(grey, width, height, x + 1, y + 1, error / 16);
            }
        }
        return dots;
    }

    private static void spread(int[] grey, int width, int height, int x, int y, int error) {
        if (x >= 0 && x < width && y < height) {
            grey[y * width + x] += error;
        }
    }
}
