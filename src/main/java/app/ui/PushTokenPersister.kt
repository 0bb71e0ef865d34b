package app.ui

/**
 * Consumer that persists the given push token for the current session's user id.
 * @param token the token to store locally - unless the call to the server fails.
 */
internal class PushTokenPersister(private val token: String) : Consumer<StreamResult> {
    override fun accept(response: StreamResult?) {

        // Only a SuccessResponse stores the token. Null, loading and failed results are ignored.
        // With no session the user id is null.
        when (response) {
            is SuccessResponse -> {
                // Store the push token locally along the corresponding unique id.

                PushMessages.savePushToken(token, CurrentSession.getSession()?.uniqueId)
            }
            else -> {}
        }
    }
}
