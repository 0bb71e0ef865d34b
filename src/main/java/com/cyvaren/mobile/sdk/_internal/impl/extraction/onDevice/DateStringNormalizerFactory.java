/*
 * Singleton factory for injection: create always returns the one INSTANCE, while get and
 * createNormalizer build a new DateStringNormalizer on each call.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import dagger.internal.Factory;

public enum DateStringNormalizerFactory implements Factory<DateStringNormalizer> {
    INSTANCE;

    @Override
    public final DateStringNormalizer get() {
        return createNormalizer();
    }

    public final DateStringNormalizer createNormalizer() {
        return new DateStringNormalizer();
    }

    public static Factory<DateStringNormalizer> create() {
        return INSTANCE;
    }
}
