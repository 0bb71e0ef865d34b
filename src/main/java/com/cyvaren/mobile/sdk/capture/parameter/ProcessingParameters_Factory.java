/*
 * Dagger factory held in a single enum constant, whose get builds a new ProcessingParameters on
 * every call.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import dagger.internal.Factory;

public enum ProcessingParameters_Factory implements Factory<ProcessingParameters> {
    INSTANCE;

    @Override
    public ProcessingParameters get() {
        return new ProcessingParameters();
    }

    public static Factory<ProcessingParameters> create() {
        return INSTANCE;
    }
}
