// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal;

/**
 * The BitmapReader of ImageBitmapReader.
 */
public interface ImageProcessor2 extends BitmapReader {
}
