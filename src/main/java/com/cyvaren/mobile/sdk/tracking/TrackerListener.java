package com.cyvaren.mobile.sdk.tracking;

/**
 * TrackerListener is set on a ListenableTracker.
 */
public interface TrackerListener {
    /**
     * Both edge trackers pass an EdgeController as the listener.
     */
    String getName();
    String getLabel();
}
