// Stands in for the vendor's document field (com.cyvaren.android.abc.document.Field), from a library no
// registry serves: name, value, confidence and location.
package com.cyvaren.android.abc.document;

import android.graphics.Rect;

public class Field {
	private final String name;
	private final String value;
	private final float confidence;
	private final Rect location;

	Field(String name, String value, float confidence, Rect location) {
		this.name = name;
		this.value = value;
		this.confidence = confidence;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public float getConfidence() {
		return confidence;
	}

	public Rect getLocation() {
		return location;
	}
}
