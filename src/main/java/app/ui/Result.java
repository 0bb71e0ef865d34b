package app.ui;

/**
 * Outcome of a fetch: either the value read or the exception that stopped it.
 */
public final class Result<V> {
	public final V value;
	public final Throwable exception;

	public Result(V value) {
		this.value = value;
		this.exception = null;
	}

	public Result(Throwable exception) {
		this.value = null;
		this.exception = exception;
	}
}
