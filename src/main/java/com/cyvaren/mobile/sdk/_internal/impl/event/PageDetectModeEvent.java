// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.data.PageDetectMode;

/**
 * The page detection mode set on the capture view.
 */
public class PageDetectModeEvent {
    public final PageDetectMode mode;

    public PageDetectModeEvent(PageDetectMode mode) {
        this.mode = mode;
    }
}
