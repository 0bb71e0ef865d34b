// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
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
