// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.detection;

/**
 * A frame of the capture (a still image, BitmapFrame, or a camera preview frame, VideoFrame).
 */
public interface Frame {
}
