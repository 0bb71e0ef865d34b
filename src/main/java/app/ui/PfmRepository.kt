/*
 * Builds the cached reactive streams behind the personal finance screens: init status, accounts,
 * categories, transactions, category and balance statistics, rules and settings. Most network
 * calls go through requestPfm, which waits for the cached API configuration and then runs the
 * request. Each result is usually joined with categories and settings through combineLatest on the
 * io scheduler. It is then cached by withCache under a cache key and exposed as a CachedStream
 * under a separate stream key. Shared state lives in SecondaryCache's lruCache and in per-user
 * LanguagePreferences. The invalidation flags on each TransactionFilter key, together with
 * enablePfm and updateRule, decide which cached streams are dropped after changes.
 */
package app.ui

import android.graphics.Color
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.Calendar
import com.e_i.bad.bo.pfm.PFMCard
import com.e_i.bad.bo.pfm.RePfmCategory

/**
 * Open repository whose cache override sends every withCache call here to SecondaryCache.
 * getCategories is the exception: it passes its own cache.
 */
open class PfmRepository : CachedRequests() {

    /**
     * Evaluated on each access. Every stream below that passes cache therefore shares
     * SecondaryCache's entries with the direct lruCache reads and writes in this class.
     */
    override val cache: RequestCache get() = SecondaryCache

    /**
     * Matches on webid against the cached account lists. When nothing is cached or no webid
     * matches, the argument itself is returned, so the result is never null.
     */
    fun findAccount(account: PfmAccount): PfmAccount =
            getAccounts().firstOrNull { it.webid == account.webid } ?: account

    /**
     * Every entry returned for this id must be an AccountsResponse, or the cast throws. Elements
     * of its accounts list that are not PfmAccount are dropped.
     */
    fun getAccounts(): List<PfmAccount> = getCachedEntries("PFM_ACCOUNTS_CACHE_ID")
            .map { it as AccountsResponse<*> }
            .flatMap { it.accounts }
            .filterIsInstance<PfmAccount>()

    /**
     * Reads the lruCache directly with no request. Because generics are erased, the safe cast
     * checks only for a Pair; it yields null when the entry is absent or of another type.
     */
    fun getCustomPeriod(): Pair<CalendarDate, CalendarDate>? =
            SecondaryCache.cache.lruCache[StreamKey("PFM_CUSTOM_PERIOD_CACHE_ID")]
                    as? Pair<CalendarDate, CalendarDate>

    /**
     * Init request with the INIT action. Each result passes through StoreCategoriesVersion before
     * PfmInitResultMapper maps it.
     */
    fun getInitStream(): CachedStream {
        val streamKey = StreamKey("PFM_INIT_STREAM_ID")
        val cacheKey = StreamKey("PFM_INIT_CACHE_ID")
        val source = fetchInit(PfmCategoriesPage.CategoriesAction.INIT)
                .doOnNext(StoreCategoriesVersion)
                .map(PfmInitResultMapper)
        // The cache key matches the one enablePfm writes to after a successful enable or disable,
        // so later subscribers can be handed that update response.
        return CachedStream(streamKey, withCache(cacheKey, source, cache))
    }

    /** The PFM init stream, under the name the launchers use. */
    fun initStream(): CachedStream = getInitStream()

    /** The PFM status (a [PfmInitHolder] success) the PFM entry and the notification start from. */
    fun profileEntryStream(): Observable<StreamResult> = getStatusStream().filtered

    /**
     * The PFM notification cards: the maintenance card while PFM is in maintenance, else the
     * counter card when operations are left to categorize or check (an empty list when none).
     * A status that is not a PfmInitHolder success passes through.
     */
    fun operationsSummaryStream(): Observable<StreamResult> = profileEntryStream().flatMap { status ->
        val holder = (status as? SuccessResponse)?.response as? PfmInitHolder
        // Decides the card list from the init status, in the order shown. The maintenance check
        // wins over the operation counts.
        when {
            // Loading, failure or a success that carries anything other than a PfmInitHolder is
            // passed on unchanged.
            holder == null -> Observable.just(status)
            // In maintenance, getEnabledStatus is never subscribed, so no account request is made.
            holder.pfmInit.isInMaintenanceMode() ->
                Observable.just<StreamResult>(SuccessResponse(listOf(buildMaintenanceCard(holder))))
            else -> getEnabledStatus().map { result ->
                val counts = (result as? SuccessResponse)?.response as? OperationCounts
                // A result without OperationCounts passes through. Otherwise the card appears only
                // when a count is positive. Counts of 0 and 3 give one counter card, while 0 and 0
                // give an empty list because listOfNotNull drops the null.
                if (counts == null) result
                else SuccessResponse(listOfNotNull(
                        if (counts.toCategorizeOperationsCount > 0 || counts.uncheckedOperationsCount > 0)
                            buildCounterCard(counts.toCategorizeOperationsCount, counts.uncheckedOperationsCount)
                        else null))
            }
        }
    }

    /**
     * Shared by getInitStream and enablePfm. The request carries the categories version last
     * stored by readInitCategoriesVersion along with the chosen action.
     */
    private fun fetchInit(action: PfmCategoriesPage.CategoriesAction): Observable<StreamResult> =
            PfmCategoriesPage(readInitCategoriesVersion(), action)
                    .asObservable()
                    .map {
                        if (it is SuccessResponse) {
                            // Writes the mapped user settings under the same key that
                            // getSettingsStream and updateSettings use. A success from this page
                            // must carry a PfmInitResponse, or the cast throws.
                            SecondaryCache.cache.lruCache.put(StreamKey("PFM_SETTINGS_ID"),
                                    (it.response as PfmInitResponse).objects.mapUserSettings())
                        }
                        // The result itself is passed on unchanged after the side effect. Failures
                        // skip the settings write.
                        it
                    }
                    .doOnNext(PfmInitResultConsumer)

    /**
     * Lists operations filtered by the unchecked and to-categorize flags. The hot flag only
     * chooses which kind of key the stream is registered under.
     */
    fun getFilteredOperations(hot: Boolean, pageIndex: String?,
                              unchecked: Boolean?,
                              toCategorized: Boolean?
    ): CachedStream {
        // A numeric page index becomes the offset. Non-numeric text such as "abc" gives a null
        // offset instead of an error, so "2" gives 2 and "abc" gives no offset.
        val offset = if (pageIndex != null) {
            try {
                pageIndex.toInt()
            } catch (e: Throwable) {
                null
            }
        } else null
        // Only the offset and the two flags are passed. All other transaction filters keep their
        // defaults.
        var source = PfmRepository().getTransactionsStream(offset = offset,
                unchecked = unchecked, toCategorized = toCategorized, hot = false)
                .filtered
        // Applies only when exactly one flag is explicitly true and the other explicitly false.
        // With unchecked=true and toCategorized=false, the list is joined with the enabled status
        // by FilterCombiner; both true, both false or any null leave the source unchanged.
        if (unchecked == true && toCategorized == false ||
                unchecked == false && toCategorized == true) {
            source = Observable.combineLatest(
                    getEnabledStatus().subscribeOn(Schedulers.io()),
                    source.subscribeOn(Schedulers.io()),
                    FilterCombiner(unchecked))
        }
        // The hot key's name holds only the two flags, so every page shares it. It is invalidated
        // for unchecked changes only when unchecked is true.
        val key: StreamKey = if (hot) {
            TransactionFilter(
                    "PFM_FILTERED_OPERATIONS_LIST_HOT_STREAM_ID " +
                            "unchecked $unchecked " +
                            "toCategorized $toCategorized",
                    notifiedForAllTransactionLabelAndCheckingChanges = true,
                    notifiedForAllTransactionCategoryChanges = true,
                    invalidatedForAllTransactionUnChecked = unchecked == true,
                    invalidatedForAllTransactionCategoryChanges = true
            )
        } else {
            // The non-hot key embeds the raw page index. For example, unchecked=true,
            // toCategorized=false and page "2" give "PFM_FILTERED_OPERATIONS_LIST_STREAM_ID true
            // false 2".
            StreamKey(
                    "PFM_FILTERED_OPERATIONS_LIST_STREAM_ID $unchecked " +
                            "$toCategorized $pageIndex"
            )
        }
        return CachedStream(key, source)
    }

    /**
     * Turns the init status into operation counts. Account data is loaded only while PFM is
     * usable.
     */
    fun getEnabledStatus(): Observable<StreamResult> =
            getStatusStream().filtered.flatMap { status ->
                if (status is SuccessResponse) {
                    // Any success from the status stream must hold a PfmInitHolder, or the cast
                    // throws.
                    val statusResponse = status.response as PfmInitHolder
                    // Active means the user state is pfm_enabled and maintenance mode is off; both
                    // conditions must hold.
                    val pfmActive = statusResponse.pfmInit.userInfos ==
                            UserInfoState.pfm_enabled &&
                            !statusResponse.pfmInit.isInMaintenanceMode()
                    // When active, the accounts stream is loaded with the server's aggregation
                    // flag and mapped to counts. When inactive, a success with default
                    // OperationCounts is emitted so that consumers still get counts rather than a
                    // failure.
                    if (pfmActive) getAccountsStream(
                            accountAggregation = statusResponse.pfmInit.hasAccountAggregation())
                            .filtered.map(SelectedAccountsCounts)
                    else Observable.just<StreamResult>(SuccessResponse(OperationCounts()))
                } else Observable.just(status)
            }

    /**
     * Joins the enabled status with the push preferences into one PfmState. It emits again
     * whenever either source emits.
     */
    fun loadPushPreferences(): Observable<StreamResult> = Observable.combineLatest(
            PfmRepository().getEnabledStatus()
                    .subscribeOn(Schedulers.io()),
            PushStreams()
                    .preferencesStream("B01")
                    .filtered
                    .subscribeOn(Schedulers.io()),
            BiFunction<StreamResult, StreamResult, StreamResult> { status, pushPrefs ->
                val uniqueId = CurrentSession.getSession()?.uniqueId
                // Both sources succeeded. The counts are null if the status response is not an
                // OperationCounts.
                if (status is SuccessResponse && pushPrefs is SuccessResponse) {
                    val counts = status.response as? OperationCounts
                    // Only the first item of the first preference is read. Any null along the
                    // chain makes the tutorial count as unseen.
                    val hasSeenTuto = (pushPrefs.response as PushPreferencesResponse)
                            .preferences
                            ?.firstOrNull()
                            ?.preferenceItems
                            ?.firstOrNull()
                            ?.hasSeenTuto() == true
                    // The redirect flag is read before also runs setRedirected. The first emission
                    // for a session id therefore reports false, and every later one reports true.
                    SuccessResponse(
                            PfmState(
                                    counts,
                                    hasSeenTuto,
                                    hasBeenRedirected(uniqueId)
                            )
                    ).also {
                        setRedirected(uniqueId)
                    }
                } else if (status is SuccessResponse && pushPrefs is FailedResult) {
                    // A failed preferences request counts the tutorial as seen and does not mark
                    // the session as redirected. Every other combination, including a status
                    // failure, yields LoadingResult.
                    val counts = status.response as? OperationCounts
                    SuccessResponse(
                            PfmState(
                                    counts,
                                    true,
                                    hasBeenRedirected(uniqueId)
                            )
                    )
                } else LoadingResult()
            })

    /**
     * Sends the enable or disable action through the init request. On success, it resets the
     * caches and registers the update under its own stream key.
     */
    fun enablePfm(enable: Boolean): CachedStream {
        val source = fetchInit(if (enable) {
            PfmCategoriesPage.CategoriesAction.ENABLE
        } else PfmCategoriesPage.CategoriesAction.DISABLE)
                .map(PfmUpdateMapper)
                .doOnNext { response ->
                    if (response is SuccessResponse) {
                        // Clearing must come before the put below. Otherwise the fresh init
                        // response would be evicted along with everything else.
                        clearCache()
                        // A null response leaves the init cache key empty after the clear.
                        response.response?.let {
                            SecondaryCache.cache.lruCache.put(StreamKey("PFM_INIT_CACHE_ID"), it)
                        }
                        NotificationFeed.refreshNotifications()
                        // Sets all four flags on ScreenRegistry after each successful change.
                        ScreenRegistry.apply {
                            homeTracked = true
                            homePending = true
                            accountTracked = true
                            accountPending = true
                        }
                    }
                }
        val stream = CachedStream(StreamKey("PFM_UPDATE_STATUS_STREAM_ID"), source)
        // Invalidates every registered TransactionFilter key except PfmRepositoryFilter ones,
        // together with the update stream.
        return StreamCache.invalidate(stream, StreamCache.stateSubjects.keys
                .toList()
                .filter { it is TransactionFilter && it !is PfmRepositoryFilter })
    }

    /**
     * Account list request, cached under its own key and combined with the settings by
     * AccountsCombiner.
     */
    fun getAccountsStream(
            subscan: Boolean = false,
            accountAggregation: Boolean
    ): CachedStream {
        val streamKey = TransactionFilter("PFM_ACCOUNT_STREAM_ID")
        val cacheKey = TransactionFilter("PFM_ACCOUNTS_CACHE_ID")
        // subscan=true requests the ALL sync mode; otherwise DEFAULT is used. No start date is
        // sent for the statistics.
        val request = PfmSyncPage(
                syncMode =
                if (subscan) PfmSyncPage.SyncMode.ALL else PfmSyncPage.SyncMode.DEFAULT,
                dateStartStats = null,
                aggregation = accountAggregation)
                .asObservable()
                .map(MapAccountsList)
        val accounts = withCache(cacheKey, request, cache)
        // Emits only after both the accounts and the settings have emitted once, then again on
        // each change of either.
        val source = Observable.combineLatest(
                accounts.subscribeOn(Schedulers.io()),
                getSettingsStream().filtered.subscribeOn(Schedulers.io()),
                AccountsCombiner(accountAggregation))
        return CachedStream(streamKey, source)
    }

    /**
     * Serves categories from per-user preferences when their version still matches the init
     * version. Otherwise it fetches them, colors them and stores them.
     */
    fun getCategories(): CachedStream {
        val version = readInitCategoriesVersion()
        val versionToken = TypeToken.get(String::class.java)
        // The stored version is kept next to the categories. It is written only after a successful
        // fetch.
        val storedVersion = LanguagePreferences
                .getForCurrentUser("PFM_REST_CATEGORIES_VERSION", versionToken, null) as Serializable?
        val upToDate = version == (storedVersion ?: "-1") as String
        val categoriesToken = TypeToken.getParameterized(ArrayList::class.java, RePfmCategory::class.java)
                as TypeToken<ArrayList<RePfmCategory>?>
        // Null when the version is stale or nothing was saved, which sends the code to the network
        // branch.
        val storedCategories = if (upToDate) {
            LanguagePreferences
                    .getForCurrentUser("PFM_REST_CATEGORIES", categoriesToken, null) as ArrayList<RePfmCategory>?
        } else null
        val streamKey = StreamKey("PFM_CATEGORIES_STREAM_ID")
        val cacheKey = StreamKey("PFM_CATEGORIES_CACHE_ID")
        // Categories use PrimaryCache rather than cache.
        val cache: RequestCache = PrimaryCache
        val source: Observable<StreamResult> = if (storedCategories != null) {
            Observable.just<StreamResult>(SuccessResponse(PfmCategoriesResponse(storedCategories)))
        } else {
            requestPfm(FetchCategoriesAction).map { result ->
                if (result is SuccessResponse) {
                    // A success must carry a non-null objects list, or the !! throws.
                    val categories = (result.response as PfmCategoriesResponse).objects!!
                    // the color of a final category is the one of its parent
                    categories.map { category ->
                        val colorStart = CategoryColor.values().firstOrNull { color ->
                            if (category.isFinalCategory) category.parentId == color.name
                            else category.id == color.name
                        }?.colorStart ?: "#${Integer.toHexString(-1)}"
                        // Same lookup as above, for the end color.
                        val colorEnd = CategoryColor.values().firstOrNull { color ->
                            if (category.isFinalCategory) category.parentId == color.name
                            else category.id == color.name
                        }?.colorEnd ?: "#${Integer.toHexString(-1)}"
                        // The colors are written into the category objects themselves, so the
                        // saved list and the returned list both carry them.
                        category.startColor = Color.parseColor(colorStart)
                        category.endColor = Color.parseColor(colorEnd)
                    }
                    // The version saved here is the one the up-to-date check compares with on the
                    // next call.
                    LanguagePreferences.putForCurrentUser("PFM_REST_CATEGORIES_VERSION", readInitCategoriesVersion())
                    LanguagePreferences.putForCurrentUser("PFM_REST_CATEGORIES", categories)
                    // The app language is stored alongside the categories.
                    LanguagePreferences.putForCurrentUser("PFM_REST_LANGUAGE", EIApplication.appLocale.language)
                    SuccessResponse(PfmCategoriesResponse(categories))
                } else result
            }
        }
        return CachedStream(streamKey, withCache(cacheKey, source, cache))
    }

    /**
     * Return a stream of [TransactionFilter] cached requests, optionally for an account, a card,
     * a category, a date interval and a requested page.
     */
    fun getTransactionsStream(
            firstType: TransactionType? = null,
            secondType: TransactionType? = null,
            startDate: CalendarDate? = null,
            endDate: CalendarDate? = null,
            category: RePfmCategory? = null,
            account: PfmAccount? = null,
            card: PFMCard? = null,
            month: String? = null,
            offset: Int? = null,
            unchecked: Boolean? = null,
            toCategorized: Boolean? = null,
            hot: Boolean = false,
            amountMin: Double? = null,
            amountMax: Double? = null,
            amount: Double? = null,
            label: String? = null
    ): CachedStream {
        // Hot keys share one name per unchecked and toCategorized pair. Parent categories are
        // invalidated by parent id; any other category is invalidated by its own id, or by null
        // when no category is given.
        val streamKey = if (hot) {
            if (category != null && category.isParentCategory) {
                TransactionFilter("PFM_CATEGORY_OPERATIONS_HOT_STREAM_ID $unchecked $toCategorized",
                        notifiedForAllTransactionLabelAndCheckingChanges = true,
                        notifiedForAllTransactionCategoryChanges = true,
                        invalidatedForAllTransactionCategoryChanges = true,
                        invalidatedForTransactionParentCategoryId = category.id)
            } else {
                TransactionFilter("PFM_CATEGORY_OPERATIONS_HOT_STREAM_ID $unchecked $toCategorized",
                        notifiedForAllTransactionLabelAndCheckingChanges = true,
                        notifiedForAllTransactionCategoryChanges = true,
                        invalidatedForAllTransactionCategoryChanges = true,
                        invalidatedForTransactionCategoryId = category?.id)
            }
        } else {
            // The non-hot key varies only with the offset.
            TransactionFilter("PFM_CATEGORY_OPERATIONS_STREAM_ID $offset")
        }
        // Every filter argument is forwarded to the request.
        val request = requestPfm(TransactionsRequest(firstType, secondType, startDate, endDate, category,
                offset, account, card, month, unchecked, toCategorized, amountMin, amountMax, amount, label))
        // combineLatest waits until categories, the operations page and the settings have each
        // emitted, then emits again on any change of the three.
        val source = Observable.combineLatest(
                getCategories().filtered.subscribeOn(Schedulers.io()),
                request.subscribeOn(Schedulers.io()),
                getSettingsStream().filtered.subscribeOn(Schedulers.io()),
                TransactionsCombiner)
        // A null offset becomes the text "null" in the cache keys below.
        val offsetText = offset.toString()
        // Key used for a parent category. Its name holds the offset, dates, flags, amounts and
        // label, and its invalidation follows the account, card and parent category id.
        val cacheKey = if (category != null && category.isParentCategory) {
            TransactionFilter(
                    "PFM_TRANSACTIONS_CACHE_ID $offsetText${startDate?.formatDate()}${endDate?.formatDate()}" +
                            " unchecked $unchecked toCategorized $toCategorized" +
                            " amountMin $amountMin amountMax $amountMax amount $amount label $label}",
                    invalidatedForAllTransactionUnChecked = unchecked == true,
                    invalidatedForAllTransactionCategoryChanges = true,
                    invalidatedForTransactionAccountId = account?.webid,
                    invalidatedForTransactionCardId = card?.referenceKey,
                    invalidatedForTransactionParentCategoryId = category.id
            )
        } else {
            // Key used for any other selection. With no filters its name reads "account null card
            // null month null offset null" before the flags and amounts, and it is invalidated by
            // category id.
            TransactionFilter(
                    "PFM_TRANSACTIONS_CACHE_ID account ${account?.webid} card ${card?.referenceKey}" +
                            " month $month offset $offsetText ${startDate?.formatDate()}${endDate?.formatDate()}" +
                            " unchecked $unchecked toCategorized $toCategorized" +
                            " amountMin $amountMin amountMax $amountMax amount $amount label $label",
                    invalidatedForAllTransactionUnChecked = unchecked == true,
                    invalidatedForAllTransactionCategoryChanges = true,
                    invalidatedForTransactionAccountId = account?.webid,
                    invalidatedForTransactionCardId = card?.referenceKey,
                    invalidatedForTransactionCategoryId = category?.id
            )
        }
        return CachedStream(streamKey, withCache(cacheKey, source, cache), false)
    }

    /**
     * Applies the edit to every cached copy of the operation first, then sends it to the server.
     */
    fun updateTransaction(pfmOperation: PfmOperation): CachedStream {
        // Every entry cached under the transactions id must be an OperationsResponse, or the cast
        // throws.
        getCachedEntries("PFM_TRANSACTIONS_CACHE_ID")
                .map { it as OperationsResponse }
                .flatMap { it.operations }
                .filterIsInstance<PfmOperation>()
                .filter { it.id == pfmOperation.id }
                .forEach {
                    // Only these five fields are copied onto the cached operations with the same
                    // id.
                    it.dateUser = pfmOperation.dateUser
                    it.userLabel = pfmOperation.userLabel
                    it.categoryId = pfmOperation.categoryId
                    it.category = pfmOperation.category
                    it.isChecked = pfmOperation.isChecked
                }
        // An operation without an id gets a FailedResult and no request is sent. The cached copies
        // were still updated above.
        val source = pfmOperation.id?.let { requestPfm(UpdateOperationRequest(it, this, pfmOperation)) }
                ?: Observable.just<StreamResult>(FailedResult())
        // The key name holds the id, or "null" when it is absent.
        val key = TransactionFilter("PFM_UPDATE_TRANSACTION_STREAM_ID${pfmOperation.id}")
        // OperationAssigner joins the response with the categories. The categories are subscribed
        // on the computation scheduler.
        val combined = Observable.combineLatest(
                getCategories().filtered.subscribeOn(Schedulers.computation()),
                source.subscribeOn(Schedulers.io()),
                OperationAssigner)
        return CachedStream(key, combined)
    }

    /**
     * Category statistics for an optional period and category. Missing values are sent as empty
     * strings.
     */
    fun getBalanceStats(range: PeriodSelection?,
                        category: String?): CachedStream {
        val categories = getCategories().filtered.subscribeOn(Schedulers.io())
        val start = range?.dateStart?.formatDate() ?: ""
        val end = range?.dateEnd?.formatDate() ?: ""
        val stats = getCategoryStats(start, end, category ?: "")
                .subscribeOn(Schedulers.io())
        // The cache key depends on the category and both dates, while the hot key below depends on
        // the category alone.
        val cacheKey = categoryStatsKey(category, range?.dateStart, range?.dateEnd)
        val combined = Observable.combineLatest(categories, stats, BalanceCombiner)
        val source = withCache(cacheKey, combined, cache)
                .map { result -> range?.let { CategoryStatsMapper(it).apply(result) } ?: result }
        return CachedStream(categoryStatsHotKey(category), source)
    }

    /**
     * Monthly balance statistics for a page. The default cache key embeds the page id.
     */
    fun getBalanceStream(pageId: String?,
                         range: PeriodSelection? = null,
                         cacheKey: TransactionFilter =
                                 TransactionFilter("PFM_BALANCE_CACHE_ID$pageId", invalidatedForAllTransactionRootCategoryIdChanges = true)
    ): CachedStream {
        // A null page id yields a FailedResult and no request is made.
        val source: Observable<StreamResult> = if (pageId == null) {
            Observable.just<StreamResult>(FailedResult())
        } else {
            val categories = getCategories().filtered.subscribeOn(Schedulers.io())
            // Covers the span from startOfPeriod to the end of the month, split by month.
            val start = startOfPeriod().formatDate()
            val end = endOfMonth().formatDate()
            val stats = requestPfm(CategoryStatsRequest(start, end, pageId, TimeInterval.month))
                    .subscribeOn(Schedulers.io())
            val combined = Observable.combineLatest(categories, stats, BalanceStatsCombiner)
            withCache(cacheKey, combined, cache)
                    .map { result -> range?.let { BalanceMapper(it).apply(result) } ?: result }
        }
        return CachedStream(balanceStreamKey(pageId), source)
    }

    /**
     * Thin wrapper; the interval defaults to null.
     */
    private fun getCategoryStats(
            start: String,
            end: String,
            category: String,
            interval: TimeInterval? = null
    ): Observable<StreamResult> =
            requestPfm(CategoryStatsRequest(start, end, category, interval))

    /**
     * Rules joined with the categories by RulesCategoryCombiner. The cache entry is invalidated on
     * any transaction category change.
     */
    fun getRulesStream(): CachedStream {
        val rules = requestPfm(FetchRulesAction)
                .subscribeOn(Schedulers.io())
        val key = TransactionFilter("PFM_RULES_STREAM_ID")
        val cacheKey = TransactionFilter("PFM_RULES_CACHE_ID", invalidatedForAllTransactionCategoryChanges = true)
        val combined = Observable.combineLatest(rules,
                getCategories()
                        .filtered
                        .subscribeOn(Schedulers.io()),
                RulesCategoryCombiner)
        return CachedStream(key, withCache(cacheKey, combined, cache))
    }

    fun updateRule(observable: Observable<StreamResult>): CachedStream {
        val key = TransactionFilter("PFM_UPDATE_RULE_STREAM_ID")
        // On success, every TransactionFilter entry is removed from the lruCache before the result
        // is passed on.
        val source = observable.map {
            if (it is SuccessResponse) {
                removeStreamEntries()
            }
            it
        }
        val stream = CachedStream(key, source)
        // Unlike enablePfm, this also invalidates PfmRepositoryFilter keys, because every
        // TransactionFilter key is included.
        return StreamCache.invalidate(stream, StreamCache.stateSubjects.keys
                .toList()
                .filter { it is TransactionFilter })
    }

    /** Saves (CreateRule, UpdateRule) or deletes (DeleteRule) a rule; see updateRule. */
    fun ruleRequest(request: (UserApiService) -> Unit): CachedStream = updateRule(requestPfm(request))

    /**
     * Deletion goes through the same path as saving, so it has the same cache effects.
     */
    fun deleteRule(ruleId: String): CachedStream = ruleRequest(DeleteRule(ruleId))

    /**
     * The stream key and the cache key are the same PFM_SETTINGS_ID that fetchInit also writes to.
     */
    fun getSettingsStream(): CachedStream {
        return CachedStream(StreamKey("PFM_SETTINGS_ID"),
                withCache(StreamKey("PFM_SETTINGS_ID"), requestPfm(SettingsRequest), cache))
    }

    fun updateSettings(settings: RePfmSettings): Observable<StreamResult> {
        // The old settings entry is dropped before the update result is cached under the same key.
        invalidateCacheEntry(StreamKey("PFM_SETTINGS_ID"))
        return withCache(StreamKey("PFM_SETTINGS_ID"),
                requestPfm(SettingsUpdateRequest(settings)), cache)
                .map { pfmSettings ->
                    if (pfmSettings is SuccessResponse) {
                        // On success, each cached transactions page receives the new settings.
                        // Every such entry must be a PfmOperationsResponse, or the cast throws.
                        getCachedEntries("PFM_TRANSACTIONS_CACHE_ID")
                                .map { it as PfmOperationsResponse }
                                .forEach { opPage ->
                                    opPage.settings = pfmSettings.response as RePfmSettings

                                    // update PfmAccount#hasChecking values
                                    getAccounts().forEach { account ->
                                        account.setHasChecking(account.hasChecking())
                                    }
                                    // Runs inside the loop, so it refreshes once per cached page
                                    // and not at all when no page is cached.
                                    NotificationFeed.refreshNotifications()
                                }
                    }
                    pfmSettings
                }
    }

    /**
     * The configuration is cached under its own key, and every emission is passed to
     * RootUrlConsumer.
     */
    fun apiConfiguration(): Observable<StreamResult> {
        val key = StreamKey("PFM_API_CONFIGURATION_CACHE_ID")
        val source = ApiConfigurationRequest().asObservable()
                .doOnNext(RootUrlConsumer)
        return withCache(key, source, cache)
    }

    /**
     * Every PFM request first waits for the configuration. ApiCallMapper then runs the request for
     * each configuration emission.
     */
    private fun requestPfm(request: (UserApiService) -> Unit): Observable<StreamResult> =
            apiConfiguration().flatMap(ApiCallMapper(request))

    /**
     * The key holds the session id, so a null id gives a key ending in "null" that is shared by
     * every call without a session. A missing or non-Boolean value reads as false.
     */
    private fun hasBeenRedirected(uniqueId: String?): Boolean =
            SecondaryCache.findValue("PFM_HAS_BEEN_REDIRECTED_TO_SPID$uniqueId") as? Boolean ?: false

    private fun setRedirected(uniqueId: String?) {
        // Stored only in the lruCache, so clearCache also resets it.
        SecondaryCache.cache.lruCache.put(StreamKey("PFM_HAS_BEEN_REDIRECTED_TO_SPID$uniqueId"), true)
    }

    companion object {

        /**
         * Filled on the first getInstance call and reused afterwards. The context argument is not
         * used.
         */
        private var instance: PfmRepository? = null

        /** The shared repository (its caches are app-wide, so one instance serves every caller). */
        @JvmStatic
        fun getInstance(context: android.content.Context?): PfmRepository =
                instance ?: PfmRepository().also { instance = it }

        /**
         * A snapshot is iterated so that entries can be removed from the live cache during the
         * loop. The pass repeats once per single validator, and with zero validators the range
         * 1..0 is empty and nothing is removed.
         */
        fun removeStreamEntries() {
            (1..ValidatorRegistry.getSingleValidators().size).forEach {
                SecondaryCache.cache.lruCache.snapshot()
                        .filter { it.key is TransactionFilter }
                        .forEach { SecondaryCache.cache.lruCache.remove(it.key) }
            }
        }

        /**
         * Evicts the whole lruCache, including redirect flags and settings. With zero validators
         * nothing is evicted.
         */
        fun clearCache() {
            (1..ValidatorRegistry.getSingleValidators().size).forEach {
                SecondaryCache.cache.lruCache.evictAll()
            }
        }

        /**
         * The key name appends the id with no separator, giving "PFM_STATUS_STREAM_IDnull" by
         * default. The source is a new repository's init stream mapped by PfmStatusMapper.
         */
        fun getStatusStream(id: String? = null): CachedStream {
            val key = TransactionFilter("PFM_STATUS_STREAM_ID$id")
            val source = PfmRepository().getInitStream().filtered.map(PfmStatusMapper)
            return CachedStream(key, source)
        }

        /**
         * Builds the card text from the two counts. operationsSummaryStream calls it only when at
         * least one count is positive.
         */
        fun buildCounterCard(toCategorized: Int, unchecked: Int): PromoCard {
            // A count of 1 uses the singular string, and a count above 1 fills "number" into the
            // plural text. Zero or less gives null.
            val categorized: CharSequence? = if (toCategorized == 1) {
                AppContext.context.getString(2131823145)
            } else if (toCategorized > 1) {
                StringFormatter(AppContext.context.getText(2131823144))
                        .put("number", toCategorized).format()
            } else null

            val unCat: CharSequence? = if (unchecked == 1) {
                AppContext.context.getString(2131823147)
            } else if (unchecked > 1) {
                StringFormatter(AppContext.context.getText(2131823146))
                        .put("number", unchecked).format()
            } else null

            // Both parts present uses the combined template. Otherwise the single template gets
            // whichever part is non-null; for example 0 and 3 puts only the unchecked text into
            // "counter".
            val toGo: CharSequence = if (categorized != null && unCat != null) {
                StringFormatter(AppContext.context.getText(2131823143))
                        .put("counterToCategorize", categorized)
                        .put("counterUnchecked", unCat).format()
            } else StringFormatter(AppContext.context.getText(2131823141))
                    .put("counter", categorized ?: unCat).format()

            val currentCardData = AppContext.context.getString(2131823142)

            // Exposed card dated now, with a native link to the filtered operations screen.
            return PromoCard(
                    priority = Emphasis.EXPOSED,
                    shouldDisplayDate = true,
                    date = CalendarDate(),
                    title = currentCardData,
                    content = toGo.toString(),
                    image = null,
                    link = LinkItem(Destination.PFM_FILTERED_OPERATIONS.scheme, LinkItem.LinkType.NATIVE)
            )
        }

        fun buildMaintenanceCard(status: PfmInitHolder): PromoCard {
            val title = AppContext.context.getString(2131823140)
            // The server's maintenance message is used when present, otherwise a fixed string. The
            // card carries no link.
            val message = status.pfmInit.maintenanceModeMessage
                    ?: AppContext.context.getString(2131823139)
            return PromoCard(
                    priority = Emphasis.IMPORTANT,
                    shouldDisplayDate = true,
                    date = CalendarDate(),
                    title = title,
                    content = message
            )
        }

        /**
         * Keeps the cards that have an outstanding in the selected month and year.
         */
        fun filterCardsByMonth(
                cards: ArrayList<CardAccount>,
                month: CalendarDate
        ): ArrayList<PFMCard> {
            val result = ArrayList<PFMCard>()
            for (card in cards) {
                for (cardExtract in card.outstandings) {
                    // Every outstanding must have a month, or the !! throws. Month and year are
                    // compared separately, so the same month in another year does not match.
                    val extractMonth = Calendar.getInstance()
                            .apply { time = cardExtract.month!!.date }.get(Calendar.MONTH)
                    val extractYear = Calendar.getInstance()
                            .apply { time = cardExtract.month!!.date }.get(Calendar.YEAR)
                    val selectedMonth = Calendar.getInstance()
                            .apply { time = month.date }.get(Calendar.MONTH)
                    val selectedYear = Calendar.getInstance()
                            .apply { time = month.date }.get(Calendar.YEAR)
                    if (extractMonth == selectedMonth && extractYear == selectedYear) {
                        // The card's amount is overwritten by the matching outstanding's amount. A
                        // card with two matching outstandings is added twice and keeps the last
                        // amount.
                        card.amount = cardExtract.amount
                        result.add(card as PFMCard)
                    }
                }
            }
            return result
        }

        /**
         * Null when no init categories version has been stored for the current user.
         */
        fun readInitCategoriesVersion(): String? {
            val token = TypeToken.get(String::class.java)
            return LanguagePreferences
                    .getForCurrentUser("PFM_INIT_CATEGORIES_VERSION", token, null) as String?
        }

        /**
         * Top-level ids are invalidated through root-category flags. Any other id is invalidated
         * through its parent id and the id returned by getSubCategoryId.
         */
        private fun categoryStatsKey(pageId: String?, startTime: CalendarDate?, endTime: CalendarDate?): TransactionFilter {
            return if (RePfmCategory.isTopLevelId(pageId)) {
                TransactionFilter(
                        "PFM_CATEGORY_STATS_LIST_CACHE_ID${startTime?.formatDate()}${endTime?.formatDate()}",
                        invalidatedForAllTransactionCategoryChanges = true,
                        invalidatedForTransactionCategoryRootId = pageId,
                        invalidatedForAllTransactionParentCategoriesWithRootId = pageId
                )
            } else TransactionFilter(
                    "PFM_CATEGORY_STATS_LIST_CACHE_ID${startTime?.formatDate()}${endTime?.formatDate()}",
                    invalidatedForAllTransactionCategoryChanges = true,
                    invalidatedForTransactionParentCategoryId = pageId,
                    invalidatedForAllTransactionCategoriesWithParentId = RePfmCategory.getSubCategoryId(pageId)
            )
        }

        /**
         * One name for every category. Only the invalidation flags differ between top-level and
         * other ids.
         */
        private fun categoryStatsHotKey(pageId: String?): TransactionFilter {
            return if (RePfmCategory.isTopLevelId(pageId))
                TransactionFilter(
                        "PFM_CATEGORY_STATS_LIST_HOT_STREAM_ID",
                        invalidatedForAllTransactionCategoryChanges = true, invalidatedForTransactionCategoryRootId = pageId, invalidatedForAllTransactionParentCategoriesWithRootId = pageId)
            else TransactionFilter(
                    "PFM_CATEGORY_STATS_LIST_HOT_STREAM_ID",
                    invalidatedForAllTransactionCategoryChanges = true, invalidatedForTransactionParentCategoryId = pageId, invalidatedForAllTransactionCategoriesWithParentId = pageId)
        }

        /**
         * The literal "root" selects the root-level flags and a name without an id. Any other page
         * id is appended to the name.
         */
        fun graphHotKey(pageId: String?): TransactionFilter {
            return if (pageId == "root") TransactionFilter("PFM_CATEGORY_STATS_GRAPH_HOT_STREAM_ID",
                    invalidatedForAllTransactionCategoryChanges = true, invalidatedForAllTransactionRootCategoryIdChanges = true)
            else TransactionFilter("PFM_CATEGORY_STATS_GRAPH_HOT_STREAM_ID$pageId",
                    invalidatedForAllTransactionCategoryChanges = true, invalidatedForAllTransactionParentCategoriesWithRootId = pageId
            )
        }

        /**
         * For "root" the name ends in "root". Other pages also keep the root-category flag.
         */
        fun graphCacheKey(pageId: String?): TransactionFilter {
            return if (pageId == "root") TransactionFilter("PFM_CATEGORY_STATS_GRAPH_CACHE_ID$pageId",
                    invalidatedForAllTransactionCategoryChanges = true, invalidatedForAllTransactionRootCategoryIdChanges = true)
            else TransactionFilter("PFM_CATEGORY_STATS_GRAPH_CACHE_ID$pageId",
                    invalidatedForAllTransactionCategoryChanges = true, invalidatedForAllTransactionRootCategoryIdChanges = true, invalidatedForAllTransactionParentCategoriesWithRootId = pageId
            )
        }

        /**
         * Balance stream key named by page id and invalidated on any root category id change.
         */
        private fun balanceStreamKey(pageId: String?) =
                TransactionFilter(
                        "PFM_BALANCE_STREAM_ID$pageId",
                        invalidatedForAllTransactionRootCategoryIdChanges = true
                )
    }
}

/** The stream's results as the repository combines them (the hot stream when its key is shared). */
private val CachedStream.filtered: Observable<StreamResult>
    get() = getHotStream().map { it }
