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
