/*
 * Turns a Base64 string into an Android Bitmap: the text is decoded to bytes with Base64.DEFAULT,
 * then BitmapFactory decodes those bytes as an image.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.Serializable;

import javax.inject.Inject;

public class Base64ImageDecoder implements IBase64ImageDecoder, Serializable {
    @Inject
    public Base64ImageDecoder() {}

    @Override
    public Bitmap decode(String encodedImage) {
        byte[] imageBytes = Base64.decode(encodedImage, Base64.DEFAULT);
        Bitmap image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

        // BitmapFactory returns null when the bytes are not a decodable image. That case becomes
        // an IllegalArgumentException, so a successful call always yields a Bitmap.
        if (image == null) {
            throw new IllegalArgumentException("Unable to decode image");
        }

        return image;
    }
}
