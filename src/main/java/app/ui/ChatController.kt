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
    var displayedMessages: ArrayList<ChatMessageItem>?
        get() = getCacheEntry(MESSAGES_KEY) as? ArrayList<ChatMessageItem>
        set(value) {
            if (value == null) invalidateCacheEntry(MESSAGES_KEY) else cache.cache.lruCache.put(MESSAGES_KEY, value)
        }

    /** The chat the screen shows, as the chat API last returned it (ChatHeaderUpdater sets it). */
    var chat: Callback?
        get() = getCacheEntry(CHAT_KEY) as? Callback
        set(value) {
            if (value == null) invalidateCacheEntry(CHAT_KEY) else cache.cache.lruCache.put(CHAT_KEY, value)
        }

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

    /**
     * Records the user's acceptance of the chat's conditions on the user's platform
     * (ChatService.updateConsent: POST user-consents); the answer becomes [consent].
     */
    fun acceptTermsStream(): CachedStream {
        val accepted = (consent ?: TermsAcceptance()).copy(hasAccepted = true)
        val single = ChatService.getApi().getPlatform().flatMap {
            ChatService.updateConsent(it.platform, accepted)
            @Suppress("UNCHECKED_CAST")
            (ChatService.createSource() as Single<TermsAcceptance>)
        }.doOnSuccess { consent = it }
        return CachedStream(stream = Observable.create(SessionCheckedSource(ChatService, single)))
    }

    /** Opens a chat on the user's platform (POST chats/); the answer is the chat (a [Callback]). */
    fun chatStream(): CachedStream = CachedStream(stream = streamOf { it.createChat(ChatSessionRequest()) })

    /** The messages of the chat ([chat]) so far (GET chats/{id}/messages/). */
    fun messagesStream(): CachedStream = serviceStream { fetchMessages(chat?.id, null, null) }

    /**
     * Sends a message in the chat ([chat]): it joins [displayedMessages] at once, then the parts of
     * the answer the chat gives back; [events] tells the chat screen each step.
     */
    fun sendMessage(message: InputMessage?): CachedStream {
        val stream = serviceStream { sendMessage(chat?.id, message) }.stream
        return CachedStream(stream = stream.doOnSubscribe {
            message?.takeIf { displayedMessages?.contains(it) == false }?.let { displayedMessages?.add(it) }
            events.onNext(ChatEvent.NEW_MESSAGES)
            events.onNext(ChatEvent.WRITING)
        }.doOnNext { result ->
            if (result is SuccessResponse) {
                (result.response as? MessagesResponse)?.let { displayedMessages?.addAll(ChatResponseMapper.toChatItems(chat, it)) }
                events.onNext(ChatEvent.STOP_WRITING)
                events.onNext(ChatEvent.NEW_MESSAGES)
            } else if (result is FailedResult) {
                message?.hasSendIssue = true
                events.onNext(ChatEvent.STOP_WRITING)
                events.onNext(ChatEvent.ERROR_SEND_MESSAGE)
            }
        })
    }

    /** Sends the text being typed as a preview, for the advisor of a customer relationship chat. */
    fun sendPreviewStream(message: InputMessage): CachedStream = serviceStream { sendPreviewMessage(chat?.id, message, true) }

    /** Tells the chat whether the user is typing. */
    fun updateTypingStatus(status: TypingStatus): CachedStream =
        serviceStream { updateTypingStatus(chat?.id, CurrentSession.getSession()?.id, status) }

    /** The message that hands the conversation back from the advisor to the virtual assistant. */
    fun resumeChatData(): InputMessage = InputMessage(type = MessageType.TECHNICAL, chat = chat)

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
        private val CHAT_KEY = StreamKey("IRCC_CHAT_STREAM_ID")

        /** The chat's events, for the chat screen. */
        @JvmStatic
        val events: io.reactivex.subjects.PublishSubject<ChatEvent> = io.reactivex.subjects.PublishSubject.create()

        /** A ChatService action (it stores its request) as a stream of that request. */
        private fun serviceStream(action: ChatService.() -> Unit): CachedStream {
            ChatService.action()
            return CachedStream(stream = Observable.create(SessionCheckedSource(ChatService, ChatService.createSource())))
        }

        /** A chat API call as a stream: loading, then its result, only while the session is valid. */
        @JvmStatic
        fun streamOf(request: (ChatApi) -> Single<*>): Observable<StreamResult> =
            Observable.create(SessionCheckedSource(ChatService, request(ChatService.getApi())))
    }
}
