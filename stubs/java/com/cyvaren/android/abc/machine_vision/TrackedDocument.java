// Stands in for the vendor's tracked document (com.cyvaren.android.abc.machine_vision.TrackedDocument),
// a machine-vision library no registry serves: a plain stand-in saying whether the document was seen whole.
package com.cyvaren.android.abc.machine_vision;

public class TrackedDocument {
	private final boolean complete;

	public TrackedDocument(boolean complete) {
		this.complete = complete;
	}

	public boolean IsComplete() {
		return complete;
	}
}
