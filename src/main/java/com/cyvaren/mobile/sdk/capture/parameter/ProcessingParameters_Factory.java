package com.cyvaren.mobile.sdk.capture.parameter;

import app.ui.Uf;

public enum ProcessingParameters_Factory implements Uf<ProcessingParameters> {
    INSTANCE;

    @Override
    public ProcessingParameters get() {
        // Every call builds a new instance, so no state is shared between callers.
        return new ProcessingParameters();
    }

    public static Uf<ProcessingParameters> create() {
        return INSTANCE;
    }
}
