package com.cyvaren.mobile.sdk.tracking;

/**
 * ListenableTracker is a FrameTracker with added listener functionality.
 */
public interface ListenableTracker extends FrameTracker {
    String NATIVE = "NATIVE";
    String DOCUMENT = "DOCUMENT";

    /**
     * Called again whenever EdgeRetryTracker or EdgeCycleTracker changes edge type.
     */
    void setListener(TrackerListener listener);
}
