// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id;

/**
 * Told the end of a project provider's request: its result, or the exception that ended it.
 */
public interface ICompletionListener<T> {
    void onComplete(T result, Exception exception);
}
