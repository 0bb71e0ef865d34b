// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The device's pitch in degrees.
 */
public class PitchChangedEvent {
    public final int pitch;

    public PitchChangedEvent(int pitch) {
        this.pitch = pitch;
    }
}
