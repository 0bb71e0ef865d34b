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
