// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The display rotation (a Surface.ROTATION_* value) after it changed.
 */
public class OrientationEvent {
    public final int rotation;

    public OrientationEvent(int rotation) {
        this.rotation = rotation;
    }
}
