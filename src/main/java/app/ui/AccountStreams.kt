package app.ui

/**
 * The account streams of the app. accountsStream is the accounts list (PrcRequest, banque/PRC2.html,
 * read by AccountListHandler) under one key: its last success is kept in the repository cache and
 * served first, and subscribers of the key share one running call.
 */
class AccountStreams : CachedRequests() {

    fun accountsStream(): CachedStream {
        val key = StreamKey("ACCOUNTS_STREAM_ID")
        return CachedStream(key, withCache(key, PrcRequest().asObservable()))
    }
}
