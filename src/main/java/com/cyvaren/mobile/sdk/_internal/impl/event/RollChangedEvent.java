// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The device's roll in degrees.
 */
public class RollChangedEvent {
    public final int roll;

    public RollChangedEvent(int roll) {
        this.roll = roll;
    }
}
