/*
 * Adapts a Bitmap frame for tracking by handing the stored bitmap to
 * DocumentTracker.grabImageFrame.
 */
package com.cyvaren.mobile.sdk.tracking;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.machine_vision.DocumentTracker;
import com.cyvaren.mobile.sdk._internal.impl.detection.BitmapFrame;

public class BitmapTrackingFrame extends BitmapFrame implements TrackingFrame {
    public BitmapTrackingFrame(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public void feedTracker(DocumentTracker tracker) {
        tracker.grabImageFrame(_bitmap);
    }
}
