package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdScoreCalculator;

import app.ui.JaroWinkler;
import javax.inject.Inject;

public class SimilarityCalculator implements IdScoreCalculator {
    @Inject
    public SimilarityCalculator() {
    }

    @Override
    public double computeScore(String target, String testee) {
        // The score comes straight from JaroWinkler.similarity, with target passed first and unchanged.
        return JaroWinkler.similarity(target, testee);
    }
}
