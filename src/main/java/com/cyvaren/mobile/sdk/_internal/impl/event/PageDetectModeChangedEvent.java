// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.data.PageDetectMode;

/**
 * The page detection mode the constraints use.
 */
public class PageDetectModeChangedEvent {
    public final PageDetectMode mode;

    public PageDetectModeChangedEvent(PageDetectMode mode) {
        this.mode = mode;
    }
}
