/*
 * On a LoadingResult, hands the expired flag to CurrentSession's parent disconnect logic.
 */
package app.ui

class SessionListener(private val expired: Boolean) : StreamResultListener {
    override fun onResult(streamKey: StreamKey, result: StreamResult) {
        if (result is LoadingResult) {
            CurrentSession.callSuperDisconnectIfActive(expired)
        }
    }
}
