/*
 * Turns an Android Bitmap into one byte per pixel, in row-major order, so ZXing can read it as a
 * LuminanceSource.
 */
package com.brilalix.com.utils.camera.focus;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource
{
    private byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());

        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        this.luminances = new byte[bitmap.getWidth() * bitmap.getHeight()];

        bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());

        // The cast keeps only the lowest 8 bits of each packed ARGB int, which is the blue
        // channel.
        for (int i = 0; i < pixels.length; ++i)
            luminances[i] = (byte)pixels[i];
    }

    @Override
    public byte[] getMatrix()
    {
        // Returns the internal array itself, so callers share and can change it.
        return luminances;
    }

    @Override
    public byte[] getRow(int y, byte[] row)
    {
        // Row y starts at y times width, so with width 640, row 2 starts at offset 1280; row must
        // be non-null and at least width long, or arraycopy throws.
        System.arraycopy(luminances, y * getWidth(), row, 0, getWidth());
        return row;
    }
}
