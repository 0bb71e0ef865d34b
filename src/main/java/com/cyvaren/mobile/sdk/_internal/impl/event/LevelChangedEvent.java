// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The device's tilt: whether it is held level, and its pitch and roll in degrees.
 */
public class LevelChangedEvent {
    public final boolean level;
    public final int pitch;
    public final int roll;

    public LevelChangedEvent(boolean level, int pitch, int roll) {
        this.level = level;
        this.pitch = pitch;
        this.roll = roll;
    }
}
