// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

/**
 * The result of page detection on one frame: the frame and the page's corners when a page was
 * found (detected), nothing otherwise.
 */
public class PageDetectedEvent {
    public final boolean detected;
    public final Bitmap bitmap;
    public final BoundingTetragon bounds;
    /** The state of the frame the page was found in. */
    public PreviewImageReadyBusEvent.State state;

    public PageDetectedEvent() {
        this.detected = false;
        this.bitmap = null;
        this.bounds = null;
    }

    public PageDetectedEvent(Bitmap bitmap, BoundingTetragon bounds) {
        this.detected = true;
        this.bitmap = bitmap;
        this.bounds = bounds;
    }
}
