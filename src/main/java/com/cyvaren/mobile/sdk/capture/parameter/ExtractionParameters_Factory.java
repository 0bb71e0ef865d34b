package com.cyvaren.mobile.sdk.capture.parameter;

import app.ui.Uf;

public enum ExtractionParameters_Factory implements Uf<ExtractionParameters> {
    INSTANCE;

    @Override
    public ExtractionParameters get() {
        // Every call builds a new instance, so no state is shared between callers.
        return new ExtractionParameters();
    }

    public static Uf<ExtractionParameters> create() {
        return INSTANCE;
    }
}
