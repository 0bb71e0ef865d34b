// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.data.ImageCaptureFrame;

/**
 * The capture frame to draw has changed (CaptureFrameView follows it).
 */
public class FrameChangedEvent {
    public final ImageCaptureFrame frame;

    public FrameChangedEvent(ImageCaptureFrame frame) {
        this.frame = frame;
    }
}
