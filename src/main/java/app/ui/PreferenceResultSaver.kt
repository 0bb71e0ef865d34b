package app.ui

/**
 * Mapper that persists the given push token for the session's unique id after a successful call to the account service.
 * @param result a pair of the push token and the push preferences.
 */
internal class PreferenceResultSaver(private val result: Pair<String, PushPreferencesResponse>) :
        Mapper<StreamResult, StreamResult> {

    override fun map(response: StreamResult): StreamResult {
        return when (response) {
            is SuccessResponse -> {

                // We have a success response from the service side.
                PushMessages.savePushToken(result.first, CurrentSession.getSession()?.uniqueId)
                // This emits the locally changed preferences, not the service payload. The token
                // is saved under the session's uniqueId, which may be null.
                SuccessResponse(result.second)
            }
            else -> {
                // When the call fails or is still loading, the token is not saved.
                response
            }
        }
    }
}
