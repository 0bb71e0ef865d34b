// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.wrapper;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.image_classification.ResultPair;
import com.cyvaren.mobile.sdk.classification.SdkDetectorB;

import java.util.List;

/** An image detector that hands each classification to the detector it wraps. */
public class ImageDetectorWrapper implements SdkDetectorB {
    private final SdkDetectorB detector;

    public ImageDetectorWrapper(SdkDetectorB detector) {
        this.detector = detector;
    }

    @Override
    public List<ResultPair> classify(String configName, Bitmap bitmap, int resultsLimit) {
        return detector.classify(configName, bitmap, resultsLimit);
    }
}
