/*
 * Classifies a bitmap by building a fresh classifier for the named configuration, running it and
 * returning its result vector. The classifier is disposed even when classification throws.
 */
package com.cyvaren.mobile.sdk.classifier;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.image_classification.ImageClassifier;
import com.cyvaren.android.abc.image_classification.ResultPair;
import com.cyvaren.mobile.sdk.classification.SdkDetectorB;
import com.cyvaren.mobile.sdk.classification.SdkDetectorD;

import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

public class BitmapClassifier implements SdkDetectorB {

    private final SdkDetectorD classifierProvider;

    @Inject
    BitmapClassifier(SdkDetectorD classifierProvider) {
        this.classifierProvider = classifierProvider;
    }

    @Override
    public List<ResultPair> classify(String configName, Bitmap bitmap, int resultsLimit) {
        // Locking the instance lets only one classification run through this object at a time.
        synchronized (this) {
            final ImageClassifier classifier = classifierProvider.createClassifier(configName);
            try {
                classifier.classify(bitmap, resultsLimit);

                Vector<ResultPair> results = classifier.getClassificationResults();

                return results;
            } finally {
                classifier.dispose();
            }
        }
    }
}
