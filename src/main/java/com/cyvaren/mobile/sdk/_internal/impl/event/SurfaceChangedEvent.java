// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Posted when the capture surface appears (hasSurface) or goes away.
 */
public class SurfaceChangedEvent {
    public final boolean hasSurface;

    public SurfaceChangedEvent(boolean hasSurface) {
        this.hasSurface = hasSurface;
    }
}
