// Stands in for the vendor's image classifier (com.cyvaren.android.abc.image_classification.ImageClassifier),
// an image-classification library no registry serves. No classification is rebuilt: it keeps the
// configuration and model files it is given and its results stay empty.
package com.cyvaren.android.abc.image_classification;

import android.graphics.Bitmap;

import java.util.Vector;

public class ImageClassifier {
	private String configurationFile;
	private String modelFile;
	private final Vector<ResultPair> results = new Vector<>();

	public void loadConfigurationFile(String path) {
		configurationFile = path;
	}

	public void loadModel(String path) {
		modelFile = path;
	}

	/** No classification engine: the results stay empty. */
	public void classify(Bitmap bitmap, int resultsLimit) {
		results.clear();
	}

	public Vector<ResultPair> getClassificationResults() {
		return results;
	}

	public void dispose() {
		results.clear();
	}
}
