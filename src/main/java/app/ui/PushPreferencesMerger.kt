package app.ui

/**
 * Combiner that pairs the push token with the push preferences from the account service.
 */
object PushPreferencesMerger : Combiner<StreamResult, StreamResult, StreamResult> {

    override fun combine(t1: StreamResult, t2: StreamResult): StreamResult {
        return when {
            t1 is SuccessResponse && t2 is SuccessResponse -> {
                // These casts are unchecked. The payloads must be a String token and a
                // PushPreferencesResponse, or a ClassCastException follows.
                val pushId = (t1.response as String)
                val enrollment = (t2.response as PushPreferencesResponse)

                // Callers rely on this order: the token first, the preferences second.
                SuccessResponse(Pair(pushId, enrollment))
            }
            t1 is FailedResult || t2 is FailedResult -> {
                // Abort!
                if (t1 is FailedResult) t1 else t2
            }
            else -> {
                // Either one of them is still loading
                LoadingResult()
            }
        }
    }
}
