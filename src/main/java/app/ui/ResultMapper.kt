package app.ui

import io.reactivex.functions.Function

/**
 * Wraps any value as a SuccessResponse (RxJava streams carry no null).
 */
object ResultMapper : Function<Any, StreamResult> {

	override fun apply(o: Any): StreamResult =
		SuccessResponse(o)
}
