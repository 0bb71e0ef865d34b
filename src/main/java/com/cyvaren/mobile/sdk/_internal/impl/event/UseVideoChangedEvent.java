// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Whether captures are taken from the video (preview) stream instead of a still picture.
 */
public class UseVideoChangedEvent {
    public final boolean useVideo;

    public UseVideoChangedEvent(boolean useVideo) {
        this.useVideo = useVideo;
    }
}
