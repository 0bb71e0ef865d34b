package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.ui.Uf;

/**
 * A stateless single factory; every get builds a new normalizer.
 */
public enum DateStringNormalizerFactory implements Uf<DateStringNormalizer> {
    INSTANCE;

    @Override
    public final DateStringNormalizer get() {
        return createNormalizer();
    }

    public final DateStringNormalizer createNormalizer() {
        return new DateStringNormalizer();
    }

    public static Uf<DateStringNormalizer> create() {
        return INSTANCE;
    }
}
