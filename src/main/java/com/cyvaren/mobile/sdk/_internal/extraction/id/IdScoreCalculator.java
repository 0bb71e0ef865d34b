/*
 * Computes a numeric score for an engine and classifier pair.
 */
package com.cyvaren.mobile.sdk._internal.extraction.id;

public interface IdScoreCalculator {
    double computeScore(String engine, String classifier);
}
