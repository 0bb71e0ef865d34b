package app.ui

/**
 * Combiner that merges two responses into one, calculating some interdepdencies first.
 */

internal object MergeResponses : Combiner<StreamResult, StreamResult, StreamResult> {
    override fun combine(response1: StreamResult, response2: StreamResult): StreamResult {
        when {
            // Loading is checked first, so a loading result wins even if the other source has
            // failed.
            response1 is LoadingResult || response2 is LoadingResult -> {
                // One or both are still loading.
                return LoadingResult()
            }
            response1 is SuccessResponse
                    && response2 is SuccessResponse -> {

                // The nullable cast accepts a null payload. A payload of another type throws
                // ClassCastException.
                val cons = response1.response as WebCallbackState?
                val advisor = response2.response as? EbResponse

                // The flag is true only when isAvailable is exactly true. A missing advisor
                // payload or missing objects gives false.
                cons?.hasWebCallback = advisor?.objects?.isAvailable == true
                return response1
            }

            else -> {
                // We don't care if one of them has failed, a refresh of the cache won't help.
                return response1
            }
        }
    }
}
