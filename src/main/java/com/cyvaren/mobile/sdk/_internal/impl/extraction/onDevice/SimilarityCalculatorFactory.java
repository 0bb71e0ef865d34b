package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.ui.Uf;

/**
 * A stateless single factory; every get builds a new calculator and nothing is cached.
 */
public enum SimilarityCalculatorFactory implements Uf<SimilarityCalculator> {
    INSTANCE;

    @Override
    public final SimilarityCalculator get() {
        return createCalculator();
    }

    public final SimilarityCalculator createCalculator() {
        return new SimilarityCalculator();
    }

    public static Uf<SimilarityCalculator> create() {
        return INSTANCE;
    }
}
