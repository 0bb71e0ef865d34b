package common;

/** A result that arrives later: an app.ui.auX task that the producer completes. */
public class PendingResult<T> extends app.ui.auX<T> {
    public PendingResult() {
    }

    /** Completes with the result; false when already complete. */
    public boolean setResult(T result) {
        return trySetResult(result);
    }

    /** Completes with the error; false when already complete. */
    public boolean setError(Exception error) {
        return trySetError(error);
    }
}
