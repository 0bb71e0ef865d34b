/*
 * Replaces any ReactiveStreamError with a success holding a default PfmInitResponse. Other results
 * pass through unchanged.
 */
package app.ui

import io.reactivex.functions.Function

object EnsurePfmInit : Function<StreamResult, StreamResult> {
    override fun apply(t: StreamResult): StreamResult {
        return when (t) {
            is ReactiveStreamError -> SuccessResponse(PfmInitResponse.createDefault())
            else -> t
        }
    }
}
