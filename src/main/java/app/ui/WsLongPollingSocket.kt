package app.ui

/** Keeps the server told that this user is connected: runs the given request in the background. */
object WsLongPollingSocket {
    fun checkConnection(result: LinkResult) {
        // Fire and forget: a failure must not reach the login stream.
        result.link.subscribeOn(AppSchedulers.background()).subscribe({}, {})
    }
}
