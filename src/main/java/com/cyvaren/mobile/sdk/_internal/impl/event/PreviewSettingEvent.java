// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Whether preview frames are taken into account (enabled) and whether the preview is stable.
 */
public class PreviewSettingEvent {
    public final boolean enabled;
    public final boolean stable;

    public PreviewSettingEvent(boolean enabled, boolean stable) {
        this.enabled = enabled;
        this.stable = stable;
    }
}
