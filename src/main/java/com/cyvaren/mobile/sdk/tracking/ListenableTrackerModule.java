package com.cyvaren.mobile.sdk.tracking;

import app.ui.Xq;

public class ListenableTrackerModule {

    @Xq(aUx = ListenableTracker.NATIVE)
    ListenableTracker provideListenableTracker(ListenableTrackerImpl listenableTrackerImpl) {
        return listenableTrackerImpl;
    }
}
