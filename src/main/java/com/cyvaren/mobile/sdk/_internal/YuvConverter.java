// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal;

/**
 * Turns packed ARGB pixels (stride = width) into a YUV frame (ArgbToYuvConverter writes NV21).
 */
public interface YuvConverter {
    byte[] convert(int[] argb, int width, int height);
}
