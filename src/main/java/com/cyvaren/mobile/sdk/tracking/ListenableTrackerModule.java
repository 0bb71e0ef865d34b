/*
 * Binds ListenableTrackerImpl as the NATIVE listenable tracker, returning the given instance
 * unchanged.
 */
package com.cyvaren.mobile.sdk.tracking;

import javax.inject.Named;

public class ListenableTrackerModule {

    @Named(ListenableTracker.NATIVE)
    ListenableTracker provideListenableTracker(ListenableTrackerImpl listenableTrackerImpl) {
        return listenableTrackerImpl;
    }
}
