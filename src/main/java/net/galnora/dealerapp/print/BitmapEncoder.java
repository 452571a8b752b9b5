package net.galnora.dealerapp.print;

import android.graphics.Bitmap;

/**
 * Turns a bitmap into the parameters and data of an ESC/POS raster image (GS v 0), to be sent
 * right after PrinterCommands.IMAGE_PREFIX.
 */
public class BitmapEncoder {

    private BitmapEncoder() {
    }

    /**
     * Returns xL xH yL yH (width in bytes and height in dots, little endian) followed by the
     * rows, one bit per pixel, most significant bit first, 1 for black. The width is rounded up
     * to a multiple of 8 and the padding bits are white. A pixel is black when its luminance is
     * below 128 and its alpha is at least 128.
     */
    public static byte[] encode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesPerRow = (width + 7) / 8;

        byte[] result = new byte[4 + bytesPerRow * height];
        result[0] = (byte) (bytesPerRow & 0xFF);
        result[1] = (byte) ((bytesPerRow >> 8) & 0xFF);
        result[2] = (byte) (height & 0xFF);
        result[3] = (byte) ((height >> 8) & 0xFF);

        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            int offset = 4 + y * bytesPerRow;
            for (int x = 0; x < width; x++) {
                if (isBlack(row[x])) {
                    result[offset + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return result;
    }

    private static boolean isBlack(int color) {
        int alpha = (color >>> 24) & 0xFF;
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        int luminance = (299 * red + 587 * green + 114 * blue) / 1000;
        return alpha >= 128 && luminance < 128;
    }
}
