/*
 * Mutable holder for one animation value, null unless given to the constructor or set later.
 */
package app.ui;

public final class AnimationValueCallback<T> {
	public T value = null;

	public AnimationValueCallback() {
	}

	public AnimationValueCallback(T value) {
		this.value = value;
	}
}
