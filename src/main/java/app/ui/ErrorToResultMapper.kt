/*
 * Wraps any throwable in a FailedResult, so the stream ends with a value instead of an error.
 */
package app.ui

import io.reactivex.functions.Function

object ErrorToResultMapper : Function<Throwable, StreamResult> {
    override fun apply(e: Throwable): StreamResult = FailedResult(e)
}
