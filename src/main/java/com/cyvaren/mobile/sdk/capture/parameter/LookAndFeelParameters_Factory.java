package com.cyvaren.mobile.sdk.capture.parameter;

import app.ui.Uf;

public enum LookAndFeelParameters_Factory implements Uf<LookAndFeelParameters> {
    INSTANCE;

    @Override
    public LookAndFeelParameters get() {
        // Every call builds a new instance, so no state is shared between callers.
        return new LookAndFeelParameters();
    }

    public static Uf<LookAndFeelParameters> create() {
        return INSTANCE;
    }
}
