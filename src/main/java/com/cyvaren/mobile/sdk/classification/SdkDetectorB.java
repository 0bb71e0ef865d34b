// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.classification;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.image_classification.ResultPair;

import java.util.List;

/**
 * Classifies a bitmap with a named classifier configuration (BitmapClassifier).
 */
public interface SdkDetectorB {
    List<ResultPair> classify(String configName, Bitmap bitmap, int resultsLimit);
}
