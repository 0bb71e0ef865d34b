package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Whether images are captured continuously.
 */
public class ContinuousCaptureModeEvent {
    public final boolean enabled;

    public ContinuousCaptureModeEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
