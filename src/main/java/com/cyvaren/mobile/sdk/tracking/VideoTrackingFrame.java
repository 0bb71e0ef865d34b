/*
 * Adapts raw video data for tracking, passing the byte array, format, width and height inherited
 * from VideoFrame straight to DocumentTracker.grabVideoFrame.
 */
package com.cyvaren.mobile.sdk.tracking;

import com.cyvaren.android.abc.machine_vision.DocumentTracker;
import com.cyvaren.mobile.sdk._internal.impl.detection.VideoFrame;

public class VideoTrackingFrame extends VideoFrame implements TrackingFrame {
    public VideoTrackingFrame(byte[] data, int format, int width, int height) {
        super(data, format, width, height);
    }

    @Override
    public void feedTracker(DocumentTracker tracker) {
        tracker.grabVideoFrame(_data, _format, _width, _height);
    }
}
