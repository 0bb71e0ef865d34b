// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The camera's continuous focus started (moving) or stopped moving.
 */
public class FocusMoveEvent {
    public final boolean moving;

    public FocusMoveEvent(boolean moving) {
        this.moving = moving;
    }
}
