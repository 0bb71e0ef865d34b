/*
 * Converts a Bitmap into a byte array: all its pixels are read as packed ARGB ints and handed,
 * with the size, to the injected YuvConverter.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.graphics.Bitmap;

import com.cyvaren.mobile.sdk._internal.BitmapToBytesConverter;
import com.cyvaren.mobile.sdk._internal.YuvConverter;

import javax.inject.Inject;

public class BitmapConverter implements BitmapToBytesConverter {

    private final YuvConverter converter;

    @Inject
    public BitmapConverter(YuvConverter converter) {
        this.converter = converter;
    }

    @Override
    public byte[] convert(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        final int[] argb = new int[width * height];
        // The stride equals width, so row j starts at index j*width. For example, a 4x2 bitmap
        // fills the 8-int array row by row.
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);

        return converter.convert(argb, width, height);
    }
}
