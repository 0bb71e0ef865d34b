/*
 * Dagger factory held in a single enum constant, whose get builds a new LookAndFeelParameters on
 * every call.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import dagger.internal.Factory;

public enum LookAndFeelParameters_Factory implements Factory<LookAndFeelParameters> {
    INSTANCE;

    @Override
    public LookAndFeelParameters get() {
        return new LookAndFeelParameters();
    }

    public static Factory<LookAndFeelParameters> create() {
        return INSTANCE;
    }
}
