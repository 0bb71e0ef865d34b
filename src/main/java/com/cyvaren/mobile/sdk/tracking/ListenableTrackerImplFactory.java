/*
 * Enum singleton factory: create always returns the one INSTANCE, while get builds a new
 * ListenableTrackerImpl on every call.
 */
package com.cyvaren.mobile.sdk.tracking;

import dagger.internal.Factory;

public enum ListenableTrackerImplFactory implements Factory<ListenableTrackerImpl> {
    INSTANCE;

    @Override
    public ListenableTrackerImpl get() {
        return newTrackerImpl();
    }

    public ListenableTrackerImpl newTrackerImpl() {
        return new ListenableTrackerImpl();
    }

    public static Factory<ListenableTrackerImpl> create() {
        return INSTANCE;
    }
}
