package com.cyvaren.mobile.sdk.tracking;

import app.ui.Uf;

public enum ListenableTrackerImplFactory implements Uf<ListenableTrackerImpl> {
    /**
     * The enum holds no state; create always returns INSTANCE, yet each get builds a new
     * ListenableTrackerImpl.
     */
    INSTANCE;

    @Override
    public ListenableTrackerImpl get() {
        return newTrackerImpl();
    }

    public ListenableTrackerImpl newTrackerImpl() {
        return new ListenableTrackerImpl();
    }

    public static Uf<ListenableTrackerImpl> create() {
        return INSTANCE;
    }
}
