/*
 * Dagger factory held in a single enum constant, whose get builds a new ExtractionParameters on
 * every call.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import dagger.internal.Factory;

public enum ExtractionParameters_Factory implements Factory<ExtractionParameters> {
    INSTANCE;

    @Override
    public ExtractionParameters get() {
        return new ExtractionParameters();
    }

    public static Factory<ExtractionParameters> create() {
        return INSTANCE;
    }
}
