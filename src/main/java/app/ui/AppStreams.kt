/*
 * Builds the app-wide reactive streams: a session ping, link resolution, cookie sync, a security
 * scan and a compatibility warning derived from that scan. The scan result is stored through
 * withCache in SecurityBreachDetector under one fixed StreamKey. isSecurityBreachDetected and
 * isSecurityBreachBlocked read that entry straight from its LRU cache, so they give false while it
 * is absent. createCompatibilityWarningStream subscribes to a fresh scan stream and turns its
 * success into an optional dialog.
 */
package app.ui

import com.cic_prod.bad.R

import io.reactivex.Observable

/**
 * Global state streams available anywhere in the application.
 */
class AppStreams : CachedRequests() {
    companion object {
        /**
         * getActivitiesToBypass hands out this same mutable list, so a change made by one caller
         * is seen by every later caller.
         */
        private val ACTIVITIES_TO_BYPASS_DISCONNECTION_IN_BACKGROUND = arrayListOf(WebViewActivity::class.java)
        fun getActivitiesToBypass() = ACTIVITIES_TO_BYPASS_DISCONNECTION_IN_BACKGROUND

        /**
         * The fixed id gives every ping stream the same key.
         */
        fun createPingStream() = CachedStream(StreamKey("PING_STREAM_ID"), SessionRequest().asObservable())
        fun createLinkStream(originalUrl: String) = CachedStream(
                stream = EmptyRequest(originalUrl).asObservable()
        )
        /**
         * The URL is part of the key, so each URL gets its own entry.
         */
        fun createResolveLinkStream(sinbadUrl: String) = CachedStream(
                StreamKey("RESOLVE_SINBAD_LINK_STREAM_ID $sinbadUrl"),
                AliasResolverRequest(sinbadUrl).asObservable()
        )

        /**
         * Not wrapped in CachedStream: each item passes through CookieSyncConsumer before it
         * reaches the subscriber.
         */
        fun createCookieSyncStream() = GetListRequest()
                .asObservable()
                .doOnNext(CookieSyncConsumer)

        /**
         * A native link only when flagSecondary is set and url_compatibility is non-empty; for
         * example, flagTertiary alone gives null.
         */
        fun createBreachResult(result: SecurityBreachResult): LinkItem? =
                when {
                    result.flagSecondary -> {
                        if (EIApplication.getInstance().getString(R.string.url_compatibility).isNotEmpty()) {
                            LinkItem(EIApplication.getInstance().getString(R.string.url_compatibility), LinkItem.LinkType.NATIVE)
                        } else null
                    }
                    else -> null
                }

        /**
         * The result is stored in SecurityBreachDetector under the key read by isSecurityBreachDetected and
         * isSecurityBreachBlocked.
         */
        fun createSecurityBreachStream() = CachedStream(
                StreamKey("SECURITY_BREACH_DETECTION_ID"),
                AppStreams().detectSecurityBreach()
        )

        /**
         * With as?, a missing entry or a value of another type reads as false.
         */
        fun isSecurityBreachDetected(): Boolean = ((getCachedValue(StreamKey("SECURITY_BREACH_DETECTION_ID"), SecurityBreachDetector) as? SecurityBreachResult)?.flagSecondary)
                ?: false

        fun isSecurityBreachBlocked(): Boolean = ((getCachedValue(StreamKey("SECURITY_BREACH_DETECTION_ID"), SecurityBreachDetector) as? SecurityBreachResult)?.flagTertiary)
                ?: false

        /**
         * The value cached under [key] in [cache], or null.
         */
        fun getCachedValue(key: StreamKey, cache: KeyedCache): Any? = cache.cache.lruCache.get(key)
    }

    /**
     * Runs the security scan, caching its result in SecurityBreachDetector under the key read by
     * isSecurityBreachDetected and isSecurityBreachBlocked.
     */
    fun detectSecurityBreach(): Observable<LinkResponse> = withCache(
        StreamKey("SECURITY_BREACH_DETECTION_ID"), SecurityScanner().runSecurityCheck(), SecurityBreachDetector)

    /**
     * The first message queued during login (ConfirmHelper.addMessage) as a card's title and text; with
     * none queued, an empty success (no card).
     */
    fun messagesStream(): LinkResult = LinkResult(StreamKey("LOGIN_MESSAGES_STREAM_ID"), Observable.fromCallable {
        // fromCallable defers the lookup until subscription, and only the first pending message is
        // used.
        ConfirmHelper.pendingMessages().firstOrNull()
            ?.let { (title, message) -> SuccessResponse(DialogContent(title, message)) }
            ?: SuccessResponse()
    })

    /**
     * Each call builds a new scan stream through the companion. Example: a result with only
     * flagQuaternary set yields a dialog whose link and actions are null, because
     * createBreachResult needs flagSecondary.
     */
    fun createCompatibilityWarningStream() = CachedStream(
        StreamKey("COMPATIBILITY_WARNING_MESSAGE_STREAM_ID"),
        createSecurityBreachStream().stream.flatMap {
            when (it) {
                is SuccessResponse -> {
                    // If the response is not a SecurityBreachResult, this cast throws and the
                    // stream ends with an error.
                    val result = it.response as SecurityBreachResult
                    val link = createBreachResult(result)
                    val links = link?.let { arrayListOf(LinkEntry(EIApplication.getInstance().getString(R.string.label_go_to_play_store), it)) }
                    val message = DeviceIntegrityChecker.describeIssue(result)
                    val dialog = when {
                        result.flagSecondary ||
                                result.flagTertiary ||
                                result.flagQuaternary -> DialogContent(
                                EIApplication.getInstance().getString(R.string.message_device_not_compatible),
                                message,
                                link,
                                actions = links
                        )

                        else -> null
                    }
                    // A SuccessResponse is emitted even when dialog is null, so subscribers get a
                    // success with no dialog; results other than SuccessResponse pass through
                    // unchanged.
                    Observable.just(
                        SuccessResponse(
                            dialog
                        )
                    )
                }

                else -> Observable.just(it)
            }
        }
    )
}
