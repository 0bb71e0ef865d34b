package app.ui

/** Sends a request's stream and delivers its results to a listener (StreamCache). */
object WsClient {
    @JvmStatic
    fun send(stream: CachedStream, listener: StreamResultListener?) {
        StreamCache.instance.subscribeWithDefaults(stream, listener)
    }
}
