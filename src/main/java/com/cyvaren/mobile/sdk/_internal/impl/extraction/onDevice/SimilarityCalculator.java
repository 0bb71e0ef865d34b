package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdScoreCalculator;

import app.ui.Xp;
import app.ui.agR;

public class SimilarityCalculator implements IdScoreCalculator {
    @Xp
    public SimilarityCalculator() {
    }

    @Override
    public double computeScore(String target, String testee) {
        // The score comes straight from agR.auX, with target passed first and unchanged.
        return agR.auX(target, testee);
    }
}
