// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.camera;

/**
 * The camera's focus modes the focus strategies set: one auto-focus sweep, or continuous focus
 * tuned for pictures or for video.
 */
public enum FocusMode {
    AUTO,
    CONTINUOUS_PICTURE,
    CONTINUOUS_VIDEO
}
