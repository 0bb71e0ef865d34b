package app.ui;

/**
 * Plain mutable holder; value stays null unless it is given at construction or assigned.
 */
public final class ValueCallback2<T> {
	public T value = null;

	public ValueCallback2() {
	}

	public ValueCallback2(T value) {
		this.value = value;
	}
}
