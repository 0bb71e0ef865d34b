/*
 * Builds the notification feed by combining sixteen source streams into one cached stream whose
 * value is a list of PromoCard items. Each source is either a request or feature event, chosen by
 * a feature check, or a constant SuccessResponse placeholder, and several are wrapped by withCache
 * under fixed keys. Whenever a source emits, the combined mapper reduces the latest values to a
 * failure, a loading state, or a merged list built by combineResponses, which reads each source by
 * its index. Companion helpers build cards, filter them by keywords, order them by priority and
 * request a refresh through the stream key, while display tagging is stored in the same LRU cache.
 */
package app.ui

import com.cic_prod.bad.R.array
import com.cic_prod.bad.R.string
import java.util.Date
import java.util.Locale
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins

class NotificationFeed : CachedRequests() {

    /**
     * The result is keyed NOTIFICATIONS_STREAM_ID, the key refreshNotifications targets; the
     * combined stream produces nothing until every one of the sixteen sources has emitted at least
     * once, as combineLatest requires.
     */
    fun buildNotificationStream(): CachedStream {
        val enrolmentManager = EnrolmentManager()

        // When enrolment is disabled, an empty SuccessResponse stands in, and the index 7 branch
        // of combineResponses ignores it because its response is not an EnrolmentEligibility.
        val enrolmentBadge = if (EnrolmentManager.isEnabled()) {
            enrolmentManager.checkEnrolment().observable
        } else {
            Observable.just(SuccessResponse())
        }

        val findTransactionsKey = StreamKey("FIND_TRANSACTION_CACHE_ID")
        // The pending transaction lookup passes the current id, and its result is cached under
        // FIND_TRANSACTION_CACHE_ID so later builds can reuse it.
        val findTransactions = if (EnrolmentManager.isEnrolmentNeeded()) {
            enrolmentManager.findTransactions(true, CryptoHelper.getCurrentId(), forceRefresh = false).observable
        } else {
            Observable.just(SuccessResponse())
        }

        val findTransactionsNotifications = withCache(findTransactionsKey, findTransactions, cache)

        // The disabled placeholder wraps an empty NotificationsResponse, so index 0 still adds a
        // list, just an empty one.
        val game = if (FeatureUtils.containsFeature("GAME_MOBILE")) {
            gameStream().stream
        } else {
            Observable.just(SuccessResponse(NotificationsResponse(arrayListOf())))
        }

        // This source always emits FailedResult, so it never reaches the index 9 branch, which
        // only sees SuccessResponse items.
        val security = Observable.just(FailedResult())

        val payment = Observable.just(SuccessResponse())

        val securedMail = if (FeatureFlags.hasFeature(Feature.SECURED_MESSAGING)) {
            FeatureLauncher.observe(MessagingIntentFactory(), FeatureEvent.MAILBOX_LAST_UNREAD_MAIL, null)
        } else {
            Observable.just(SuccessResponse())
        }

        val identityImpersonation = Observable.just(SuccessResponse())

        val etalisNotification = if (FeatureFlags.hasFeature(Feature.VIEW_ACCOUNTS)) {
            FeatureLauncher.observe(LinkNavigator(), FeatureEvent.ACCOUNT_ETALIS_NOTIFICATION, null)
        } else {
            Observable.just(SuccessResponse())
        }

        val pfmNotification = if (FeatureFlags.hasPfmFeature(true) && FeatureFlags.hasFeature(Feature.VIEW_ACCOUNTS)) {
            FeatureLauncher.observe(LinkNavigator(), FeatureEvent.PFM_NOTIFICATION, null)
        } else {
            Observable.just(SuccessResponse())
        }

        StreamPlugins.ensureInitialized()
        val spidNotification = FeatureLauncher.observe(DeepLinkResolver(), FeatureEvent.LYF_PAY_MONEYPOT, null)

        val messages = AppStreams().messagesStream().observable

        val ptm = enrolmentManager.ptmObservable()

        val demandTracking = if (FeatureUtils.containsFeature("DEMAND_TRACKING")) {
            DemandTrackingRequest().observe()
        } else {
            Observable.just(SuccessResponse(NotificationsResponse(arrayListOf())))
        }

        val outageStream = outageStream()
        val followUpCreditRequestNotification = if (FeatureUtils.containsFeature("FOLLOW_UP_CREDIT_REQUEST")) {
            FeatureLauncher.observe(DefaultRouter(), FeatureEvent.FOLLOW_UP_CREDIT_NOTIFICATION, null)
        } else {
            Observable.just(SuccessResponse())
        }

        val defaultMessages = withCache(
            StreamKey("DEFAULT_MESSAGE_CACHE_ID"),
            NotificationsRequest(true).observe(),
            cache
        )
        val gameCache = withCache(StreamKey("GAME_CACHE_ID"), game, cache)

        // The keys are the indexes combineResponses switches on; moving a source to another key
        // changes which branch reads it and where its cards land.
        val responses = mapOf(
            0 to gameCache,
            1 to securedMail,
            2 to etalisNotification,
            3 to payment,
            4 to pfmNotification,
            5 to spidNotification,
            6 to followUpCreditRequestNotification,
            7 to enrolmentBadge,
            8 to findTransactionsNotifications,
            9 to security,
            10 to identityImpersonation,
            11 to ptm,
            12 to messages,
            13 to demandTracking,
            14 to outageStream,
            15 to defaultMessages
        ).toSortedMap()

        val notificationsCache = mutableListOf<Observable<StreamResult>>()
        // The sorted map is visited in ascending key order, so each source's position in the list
        // passed to combineLatest equals its key, from 0 to 15.
        responses.forEach { _, response ->
            @Suppress("UNCHECKED_CAST")
            notificationsCache.add(response as Observable<StreamResult>)
        }

        // The mapper receives the sources' latest values in list order, so item[i] comes from key
        // i.
        val stream = Observable.combineLatest(notificationsCache, object : Mapper<Array<Any>, StreamResult> {
            override fun map(item: Array<Any>): StreamResult {
                val list = item.map {
                    it
                }.toList()

                return when {
                    // A full failure is reported only when all sixteen values are FailedResult,
                    // and then the first one is returned. A mix of failures and successes goes on
                    // to combineResponses, which skips the failures.
                    list.all { it is FailedResult } -> {
                        list.firstOrNull {
                            it is FailedResult
                        } as FailedResult
                    }

                    // A single loading source holds back the whole feed, even when every other
                    // source has already succeeded.
                    list.any { it is LoadingResult } -> {
                        LoadingResult()
                    }

                    else -> combineResponses(item)
                }
            }
        })
        return CachedStream(
            key = StreamKey("NOTIFICATIONS_STREAM_ID"),
            stream = stream
        )
    }

    /**
     * Success values pass through mapGame before the stream is returned under GAME_STREAM_ID.
     */
    private fun gameStream(): CachedStream {
        val key = StreamKey("GAME_STREAM_ID")
        val observable = NotificationsRequest().observe()
        var stream: Observable<StreamResult> = MapOperator(observable, object : Mapper<StreamResult, StreamResult> {
            override fun map(item: StreamResult): StreamResult {
                return mapGame(item)
            }
        })
        // When the assembly hook is set, it wraps the mapped stream before it is returned.
        stream = RxJavaPlugins.onAssembly(stream)

        return CachedStream(
            key = key,
            stream = stream
        )
    }

    /**
     * A successful result is expected to carry a NotificationsResponse. Keyword matches are
     * removed, the remaining count is logged, and every remaining card is flagged fromGame. Any
     * result that is not a success is returned unchanged.
     */
    private fun mapGame(result: StreamResult): StreamResult {
        if (result is SuccessResponse) {
            var list = (result.response as NotificationsResponse).notifications
            list = filterByKeywords(list)
            DiagnosticLog.setValue(AppContext.instance.getString(string.cache_stream_to_cache), list.size.toString())
            list.forEach { it.fromGame = true }
            return SuccessResponse(NotificationsResponse(list))
        }
        return result
    }

    /**
     * A card is displayed and tracked only when isTagged returns true, which happens when no true
     * flag is cached for its hash code. markTagged then stores that flag, so later calls skip the
     * card. Cards with equal hash codes share one flag.
     */
    fun tagNotifications(notifications: ArrayList<PromoCard>) {
        notifications.forEach {
            if (isTagged(it.hashCode())) {
                it.tagDisplay()
                it.analytics?.let { data -> BaseApplication.getInstance().analytics().tracker.invoke(data) }
                markTagged(it.hashCode())
            }
        }
    }

    private fun isTagged(hashCode: Int): Boolean {
        val tag = getCacheEntry(StreamKey("NOTIFICATIONS_TAGGED$hashCode"), cache)
        // A missing entry, or any value other than Boolean true, yields true.
        return tag as? Boolean != true
    }

    private fun markTagged(hashCode: Int) {
        // The flag is written straight into the LRU cache. Once that cache evicts the entry, the
        // card is treated as untagged again.
        cache.cache.lruCache.put(StreamKey("NOTIFICATIONS_TAGGED$hashCode"), true)
    }

    private fun outageStream(): Observable<StreamResult> {
        val key = StreamKey("OUTAGE_CACHE_ID")
        val observable = AnnouncementRequest().observe()
        // OutageMapper turns announcements into a single PromoCard or an empty success. The result
        // is then passed through the assembly hook and cached under OUTAGE_CACHE_ID.
        var mappedObservable: Observable<StreamResult> = MapOperator(observable, OutageMapper)
        mappedObservable = RxJavaPlugins.onAssembly(mappedObservable)

        return withCache(
            key,
            mappedObservable,
            cache
        )
    }

    fun hasSentCrashNotification(): Boolean {
        val value = cache.cache.lruCache.get(StreamKey("HAS_SENT_CRASH_RELATED_TO_NOTIFICATIONS_TAG"))
        // An absent or non-Boolean cache value counts as false.
        return value as? Boolean ?: false
    }

    /**
     * Only SuccessResponse values are read. Most branches insert at position 0, so a source with a
     * higher index ends up nearer the front. For example, game cards [g1, g2] at index 0, then a
     * mail card m at index 1 and e at index 2, give [e, m, g1, g2]. Indexes 10 and 13 re-sort the
     * whole list so far through mergeNotifications. Index 15 prepends the default messages last,
     * so they come first unless a later merge moves them.
     */
    private fun combineResponses(responses: Array<Any>): StreamResult {
        var notifications = arrayListOf<PromoCard>()
        responses.mapIndexed { index, item -> index to item }.filter { it.second is SuccessResponse }.forEach {
            val response = (it.second as SuccessResponse).response
            when (it.first) {
                0 -> {
                    notifications.addAll((response as? NotificationsResponse)?.notifications ?: arrayListOf())
                }

                1, 2, 5, 6, 14 -> {
                    (response as? PromoCard)?.let { promo -> notifications.add(0, promo) }
                }

                3 -> {
                    // A null, zero or negative count produces no card.
                    createCountNotification(response as? Int)?.let { promo -> notifications.add(0, promo) }
                }

                // The list is checked only as a List, so null entries are dropped before the block
                // is prepended in its own order.
                4 -> {
                    (response as? List<PromoCard?>)?.let { promos ->
                        notifications.addAll(0, promos.filterNotNull())
                    }
                }

                7 -> {
                    // A card appears only when the eligibility both asks for the tutorial redirect
                    // and reports eligible. Its text depends on whether the unique id is missing.
                    if (response is EnrolmentEligibility && response.redirectToTutorial && response.isEligible) {
                        notifications.add(0, PromoCard(
                            priority = Emphasis.IMPORTANT,
                            pinUp = true,
                            dismissable = true,
                            date = NotificationDate(),
                            title = AppContext.instance.getString(string.cache_action_required),
                            content = AppContext.instance.getString(if (EnrolmentManager().isUniqueIdMissing()) string.squid_update_information_needed else string.squid_action_required),
                            link = LinkItem(Destination.SECURITY_ENROLMENT.scheme, LinkItem.LinkType.NATIVE)
                        ))
                    }
                }

                8 -> {
                    val transactions = (response as? AccountResponse)?.objects?.transactions
                    // Only the first transaction is passed to the confirmation screen, even when
                    // several are pending.
                    if (!transactions.isNullOrEmpty()) {
                        notifications.add(0, PromoCard(
                            priority = Emphasis.IMPORTANT,
                            pinUp = true,
                            dismissable = true,
                            date = NotificationDate(),
                            title = AppContext.instance.getString(string.cache_action_required),
                            content = AppContext.instance.getString(string.cache_info_to_confirm_request),
                            link = LinkItem(
                                Destination.SECURITY_TRANSACTION_TO_CONFIRM.scheme,
                                LinkItem.LinkType.NATIVE,
                                parameters = hashMapOf("EXTRA_TRANSACTION" to transactions.first())
                            )
                        ))
                    }
                }

                9 -> {
                    // Any response other than Boolean true, including null, adds no card.
                    val isLatePayment = response as? Boolean == true
                    if (isLatePayment) {
                        notifications.add(0, PromoCard(
                            priority = Emphasis.IMPORTANT,
                            pinUp = true,
                            dismissable = true,
                            date = NotificationDate(),
                            title = AppContext.instance.getString(string.my_payment_title),
                            content = AppContext.instance.getString(string.my_payments_insufficient_balance_messages),
                            link = LinkItem(Destination.LATE_PAYMENT.scheme, LinkItem.LinkType.NATIVE)
                        ))
                    }
                }

                // This replaces the working list with a priority-sorted copy that also holds these
                // cards, so earlier prepend order is lost at this point.
                10 -> {
                    (response as? List<PromoCard>)?.let { list ->
                        notifications = mergeNotifications(notifications, list)
                    }
                }

                11, 12 -> {
                    (response as? DialogContent)?.let { codeLabel ->
                        createAlertNotification(codeLabel).let { card -> notifications.add(0, card) }
                    }
                }

                13 -> {
                    (response as? NotificationsResponse)?.notifications?.let { list ->
                        notifications = mergeNotifications(notifications, list)
                    }
                }

                15 -> {
                    // A success here must carry a NotificationsResponse, because this branch casts
                    // it without a check.
                    notifications.addAll(0, (response as NotificationsResponse).notifications)
                }
            }
        }

        // Positions are renumbered from 0 in the final order, so after a re-sort they match where
        // each card is displayed.
        notifications.forEachIndexed { index, promoCard ->
            promoCard.position = index
        }

        return SuccessResponse(NotificationsResponse(notifications))
    }

    companion object {
        @JvmStatic
        fun refreshNotifications() {
            // This emits a REFRESH state for the combined stream's key only. The individually
            // cached sources are not named here.
            val refreshOptions = ResultWrapper(RefreshState.REFRESH)
            StreamCache.emitState(refreshOptions, listOf(StreamKey("NOTIFICATIONS_STREAM_ID")))
        }

        @JvmStatic
        private fun createCountNotification(count: Int?): PromoCard? {
            // A count of 1 uses a fixed string. Higher counts fill the template's number
            // placeholder, so a count of 3 inserts "3".
            return if ((count ?: 0) > 0) {
                val message = if (count == 1) {
                    AppContext.instance.getString(string.two_steps)
                } else {
                    TemplateFormatter(AppContext.instance.getText(string.settings_security_mes_unread))
                        .put("number", count.toString())
                        .format()
                }

                PromoCard(
                    priority = Emphasis.IMPORTANT,
                    pinUp = true,
                    title = AppContext.instance.getString(string.secured_mail),
                    content = message.toString(),
                    date = NotificationDate(),
                    link = LinkItem(Destination.CHAT.scheme, LinkItem.LinkType.NATIVE)
                )
            } else {
                null
            }
        }

        @JvmStatic
        private fun createAlertNotification(codeLabel: DialogContent): PromoCard {
            return PromoCard(
                type = NoticeType.WARNING,
                priority = Emphasis.IMPORTANT,
                pinUp = true,
                dismissable = true,
                date = NotificationDate(),
                title = codeLabel.title,
                content = codeLabel.message,
                link = codeLabel.spidLink,
                actions = codeLabel.actions
            )
        }

        @JvmStatic
        private fun sortByPriority(notifications: List<PromoCard>): ArrayList<PromoCard> {
            // Native cards stay first in their incoming order. The other cards are sorted newest
            // first, with undated cards last, and then placed in four passes. The four conditions
            // on priority, exposure and interaction split them so that each card is added exactly
            // once, and each pass keeps the date order.
            val (nativeNotifications, otherNotifications) = notifications.partition { it.isNativeTrue() }
            val nativeList = ArrayList(nativeNotifications)
            val otherList = sortByDate(otherNotifications)
            val list = arrayListOf<PromoCard>()

            list.addAll(nativeList)

            // High priority, not interacted with
            otherList.forEach {
                if (it.isHighPriority() && it.hasBeenInteractedWith == false) {
                    list.add(it)
                }
            }

            // Low priority exposed
            otherList.forEach {
                if (!it.isHighPriority() && it.isExposed()) {
                    list.add(it)
                }
            }

            // Low priority non-exposed
            otherList.forEach {
                if (!it.isHighPriority() && !it.isExposed()) {
                    list.add(it)
                }
            }

            // High priority, interacted with or unknown
            otherList.forEach {
                if (it.isHighPriority() && it.hasBeenInteractedWith != false) {
                    list.add(it)
                }
            }

            return list
        }

        @JvmStatic
        private fun sortByDate(list: List<PromoCard>): List<PromoCard> {
            // Cards with a null date, or a null date holder, sort after all dated ones.
            return list.sortedWith(compareByDescending(nullsLast<Date>()) { it.date?.date })
        }

        // Drops notifications whose title or content contains one of the configured keywords
        @JvmStatic
        fun filterByKeywords(list: ArrayList<PromoCard>): ArrayList<PromoCard> {
            // Both the keywords and the text are lowercased with the default locale, so matching
            // ignores case. For example, the keyword "Promo" removes a card titled "PROMO sale". A
            // null title or content never matches.
            var keywords = AppContext.instance.resources.getStringArray(array.dan_keywords)
            keywords = keywords.map { it.lowercase(Locale.getDefault()) }.toTypedArray()
            return list.filter {
                keywords.none { keyword -> it.content?.lowercase(Locale.getDefault())?.contains(keyword) == true || it.title?.lowercase(Locale.getDefault())?.contains(keyword) == true }
            }.toCollection(arrayListOf()) as ArrayList<PromoCard>
        }
    }

    private fun mergeNotifications(
        notifications: ArrayList<PromoCard>,
        list: List<PromoCard>
    ): ArrayList<PromoCard> {
        // The incoming list itself is extended rather than copied, and then a new sorted list is
        // returned.
        val sortedList = notifications
        sortedList.addAll(list)
        return sortByPriority(sortedList)
    }
}
