/*
 * Singleton factory for injection: create always returns the one INSTANCE, while get and
 * createCalculator build a new SimilarityCalculator on each call.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import dagger.internal.Factory;

public enum SimilarityCalculatorFactory implements Factory<SimilarityCalculator> {
    INSTANCE;

    @Override
    public final SimilarityCalculator get() {
        return createCalculator();
    }

    public final SimilarityCalculator createCalculator() {
        return new SimilarityCalculator();
    }

    public static Factory<SimilarityCalculator> create() {
        return INSTANCE;
    }
}
