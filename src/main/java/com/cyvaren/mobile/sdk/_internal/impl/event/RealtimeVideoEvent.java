// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Each preview frame, passed on as it reaches the constraints.
 */
public class RealtimeVideoEvent {
    public final PreviewImageReadyBusEvent frame;

    public RealtimeVideoEvent(PreviewImageReadyBusEvent frame) {
        this.frame = frame;
    }
}
