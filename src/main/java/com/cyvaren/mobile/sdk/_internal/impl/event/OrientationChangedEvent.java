// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Whether the device lies flat.
 */
public class OrientationChangedEvent {
    public final boolean flat;

    public OrientationChangedEvent(boolean flat) {
        this.flat = flat;
    }
}
