// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.classification;

import com.cyvaren.android.abc.image_classification.ImageClassifier;

/**
 * Makes the vendor's image classifier for a named configuration (ClassifierProvider).
 */
public interface SdkDetectorD {
    ImageClassifier createClassifier(String configName);
}
