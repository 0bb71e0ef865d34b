/*
 * Function run after a Task that maps the task to a result and may throw.
 */
package app.ui;

public interface TaskContinuation<TTaskResult, TContinuationResult> {

    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
