/*
 * A frame that pushes its own data into a DocumentTracker through the grab call that matches its
 * kind.
 */
package com.cyvaren.mobile.sdk.tracking;

import com.cyvaren.android.abc.machine_vision.DocumentTracker;
import com.cyvaren.mobile.sdk._internal.impl.detection.Frame;

public interface TrackingFrame extends Frame {
    void feedTracker(DocumentTracker tracker);
}
