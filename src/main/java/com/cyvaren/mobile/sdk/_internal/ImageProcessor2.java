package com.cyvaren.mobile.sdk._internal;

/**
 * The BitmapReader of ImageBitmapReader.
 */
public interface ImageProcessor2 extends BitmapReader {
}
