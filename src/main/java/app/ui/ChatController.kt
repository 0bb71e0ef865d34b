package app.ui

import io.reactivex.Observable
import io.reactivex.Single

/**
 * The chat repository: the chat's streams (consent, settings) and the values they leave in the cache
 * (the user's consent, the analytics place set by IrccRouter, the messages on screen).
 */
class ChatController : CachedRequests() {

    /** The user's consent as last read by checkTermsStream; null until then. */
    var consent: TermsAcceptance?
        get() = getCacheEntry(CONSENT_KEY) as? TermsAcceptance
        set(value) {
            if (value == null) invalidateCacheEntry(CONSENT_KEY) else cache.cache.lruCache.put(CONSENT_KEY, value)
        }

    /** The messages the chat screen shows, or null while no chat was opened. */
    @Suppress("UNCHECKED_CAST")
    val displayedMessages: ArrayList<ChatMessage2>?
        get() = getCacheEntry(MESSAGES_KEY) as? ArrayList<ChatMessage2>

    /** The screen_name/space/subspace map IrccRouter stores before the chat opens. */
    @Suppress("UNCHECKED_CAST")
    fun getAnalyticsEntry(): Map<String, String>? = getCacheEntry(StreamKey("IRCC_ANALYTICS_STREAM_ID")) as? Map<String, String>

    /**
     * Reads the user's consents for the chat platform; the response is their list, whose first
     * element becomes [consent].
     */
    fun checkTermsStream(): CachedStream {
        val api = ChatService.getApi()
        val single = api.getPlatform()
            .flatMap { api.getUserConsents(it.platform) }
            .doOnSuccess { consent = it.firstOrNull() }
        return CachedStream(CONSENT_KEY, Observable.create(SessionCheckedSource(ChatService, single)))
    }

    /** The chat's settings screen: one section with the conditions the user accepted. */
    fun settingsStream(): LinkResult {
        val context = EIApplication.instance
        val item = IntentSettingItem(context.getString(com.cic_prod.bad.R.string.chat_title),
            consent?.formattedDate, TermsReadOnlyActivity.createIntent(context))
        return LinkResult(StreamKey("IRCC_SETTINGS_STREAM_ID"),
            SettingsHelper.combinePreferenceEntries(listOf(SettingSection(null, listOf(item)))))
    }

    companion object {
        private val CONSENT_KEY = StreamKey("IRCC_CONSENT_STREAM_ID")
        private val MESSAGES_KEY = StreamKey("IRCC_MESSAGES_STREAM_ID")

        /** A chat API call as a stream: loading, then its result, only while the session is valid. */
        @JvmStatic
        fun streamOf(request: (ChatApi) -> Single<*>): Observable<StreamResult> =
            Observable.create(SessionCheckedSource(ChatService, request(ChatService.getApi())))
    }
}
