// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal;

/**
 * The BitmapLoader that scales by a power-of-two sample size (ImageBitmapLoader).
 */
public interface ScaledBitmapLoader extends BitmapLoader {
}
