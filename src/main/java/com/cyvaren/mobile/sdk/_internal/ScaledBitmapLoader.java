package com.cyvaren.mobile.sdk._internal;

/**
 * The BitmapLoader that scales by a power-of-two sample size (ImageBitmapLoader).
 */
public interface ScaledBitmapLoader extends BitmapLoader {
}
