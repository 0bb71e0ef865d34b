package common;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * A result that arrives later: a bolts TaskCompletionSource that the producer completes (trySetResult,
 * trySetError). bolts' Task cannot be extended outside its package, so the one step its callers chain
 * on it, onSuccess, is passed to the source's task.
 */
public class PendingResult<T> extends TaskCompletionSource<T> {
    public PendingResult() {
    }

    /** The task's onSuccess: the step runs only when the result arrives; an error or cancellation passes on. */
    public <R> Task<R> onSuccess(Continuation<T, R> continuation) {
        return getTask().onSuccess(continuation);
    }
}
