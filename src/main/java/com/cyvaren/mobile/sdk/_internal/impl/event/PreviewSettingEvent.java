// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Whether preview frames are taken into account (enabled), whether the preview is stable, whether
 * it is ready for focusing, and its readiness level in percent (the focus strategies' thresholds).
 */
public class PreviewSettingEvent {
    public final boolean enabled;
    public final boolean stable;
    public final boolean ready;
    public final int level;

    public PreviewSettingEvent(boolean enabled, boolean stable, boolean ready, int level) {
        this.enabled = enabled;
        this.stable = stable;
        this.ready = ready;
        this.level = level;
    }
}
