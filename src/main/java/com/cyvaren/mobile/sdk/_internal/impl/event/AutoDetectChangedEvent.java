// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Whether pages are detected automatically.
 */
public class AutoDetectChangedEvent {
    public final boolean enabled;

    public AutoDetectChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
