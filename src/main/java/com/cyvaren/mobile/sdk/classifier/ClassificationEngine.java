/*
 * Recognizes the class of an Image by converting it to a bitmap, asking the bitmap classifier for
 * its top two results and wrapping the best one. The converted bitmap is released after
 * classification. A null or empty result list raises KMC_CL_INVALID_IMAGE_SUPPLIED, and a best
 * result that is neither positive nor clearly ahead of the runner-up yields null.
 */
package com.cyvaren.mobile.sdk.classifier;

import com.cyvaren.android.abc.image_classification.ResultPair;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.BitmapReader;
import com.cyvaren.mobile.sdk.classification.DocumentClassifier;
import com.cyvaren.mobile.sdk.classification.IClassificationResult;
import com.cyvaren.mobile.sdk.classification.SdkDetectorB;

import java.util.List;

import javax.inject.Inject;

public class ClassificationEngine implements DocumentClassifier {

    private final SdkDetectorB bitmapClassifier;
    private final BitmapReader imageConverter;

    @Inject
    ClassificationEngine(SdkDetectorB bitmapClassifier,
                         BitmapReader imageConverter) {
        this.bitmapClassifier = bitmapClassifier;
        this.imageConverter = imageConverter;
    }

    @Override
    public IClassificationResult recognize(String configName, Image image) {
        synchronized (this) {
            final List<ResultPair> results = classifyImage(configName, image);

            validateResults(results);

            final ResultPair result = results.get(0);
            // A positive top confidence is returned directly. A top confidence of zero or lower is
            // returned only if it leads the second by more than 0.2. For example, 0 against -0.3
            // gives a lead of 0.3 and a result.
            return result.confidence > 0 || isConfident(results)
                    ? new ClassificationResult(result)
                    : null;
        }
    }

    private List<ResultPair> classifyImage(String configName, Image image) {
        final BitmapReader.PreparedImage prepImage = imageConverter.createHandle(image);
        try {
            // Asking for two results gives isConfident a runner-up to compare with.
            return bitmapClassifier.classify(configName, prepImage.getBitmap(), 2);
        } finally {
            // The bitmap is released even when classification throws.
            prepImage.releaseBitmap();
        }
    }

    private void validateResults(List<ResultPair> results) {
        if (results == null || results.size() <= 0)
            throw new KmcRuntimeException(ErrorInfo.KMC_CL_INVALID_IMAGE_SUPPLIED);
    }

    private static boolean isConfident(List<ResultPair> results) {
        // With a single result there is no margin, so this is false.
        return results.size() >= 2 &&
                results.get(0).confidence - results.get(1).confidence > 0.2f;
    }

    /**
     * Holds the class id and confidence copied from one ResultPair at construction.
     */
    class ClassificationResult implements IClassificationResult {
        private final String classId;
        private final float confidence;

        ClassificationResult(ResultPair classificationResult) {
            classId = classificationResult.classID;
            confidence = classificationResult.confidence;
        }

        @Override
        public String getClassId() {
            return classId;
        }

        @Override
        public float getConfidence() {
            return confidence;
        }
    }
}
