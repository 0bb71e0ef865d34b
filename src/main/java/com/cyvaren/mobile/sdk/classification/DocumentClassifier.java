// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.classification;

import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * Recognizes a document's class in an image (ClassificationEngine): null when not confident.
 */
public interface DocumentClassifier {
    IClassificationResult recognize(String configName, Image image);
}
