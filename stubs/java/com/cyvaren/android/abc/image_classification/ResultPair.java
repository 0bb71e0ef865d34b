// Stands in for the vendor's classification result (com.cyvaren.android.abc.image_classification.ResultPair),
// an image-classification library no registry serves: a plain stand-in, a class id and its confidence.
package com.cyvaren.android.abc.image_classification;

public class ResultPair {
	public String classID;
	public float confidence;

	public ResultPair(String classID, float confidence) {
		this.classID = classID;
		this.confidence = confidence;
	}
}
