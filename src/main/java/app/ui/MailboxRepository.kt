package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * The mailbox streams: the last unread mail and the home card's preview built from it, cached
 * under LAST_UNREAD_MAIL_CACHE_ID until a change to the mailbox clears it.
 */
class MailboxRepository : CachedRequests() {

    /** Drops the cached last unread mail, so the next preview asks the server again. */
    fun clearCaches() {
        invalidateCacheEntry(StreamKey(LAST_UNREAD_MAIL_CACHE_ID))
    }

    /** Passes every result on unchanged; a success (the mailbox changed) clears the caches first. */
    inner class CacheClearMapper<T : Any> : Function<T, T> {
        override fun apply(result: T): T {
            if (result is SuccessResponse) clearCaches()
            return result
        }
    }

    companion object {
        private const val LAST_UNREAD_MAIL_CACHE_ID = "LAST_UNREAD_MAIL_CACHE_ID"

        /** The inbox's last unread mail and unread count, straight from the server. */
        @JvmStatic
        fun getLastUnreadMailStream(): Observable<out StreamResult> =
            LastUnreadMailRequest().asObservable()

        /** The mailbox card's stream: the last unread mail as a [MessageResponse], cached. */
        @JvmStatic
        fun getMessagePreviewStream(): CachedStream {
            val repository = MailboxRepository()
            return CachedStream(StreamKey("MESSAGE_PREVIEW_STREAM_ID"),
                repository.withCache(StreamKey(LAST_UNREAD_MAIL_CACHE_ID), getLastUnreadMailStream().map(UnreadMailPreviewMapper)))
        }
    }
}
