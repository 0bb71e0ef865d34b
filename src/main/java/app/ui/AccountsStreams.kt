/*
 * Builds the Home accounts stream as a list of AccountHolder values wrapped in
 * ReactiveStreamSuccess. createAccountsSource chooses between the preferred-accounts request and a
 * fallback built from the full accounts list. In the fallback, accounts are picked by their
 * favorite flags or, when no choice is set, from deposit accounts. buildCardsStreams then starts
 * one stream per account or card month and merges them with combineLatest. The preferred stream is
 * cached under a fixed StreamKey, which resetPreferredStreams removes, and every successful
 * emission sends an analytics event that classifies the held products.
 */
package app.ui

import com.cic_prod.bad.R

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.Calendar
import java.util.Collections

/**
 * The companion builders take an AccountsStreams argument so that buildPreferredStream can store
 * its stream in that instance's cache.
 */
class AccountsStreams : CachedRequests() {

    companion object {

        private fun createAccountsSource(): Observable<StreamResult> {
            // Emits a Boolean that buildAccountsStream reads: true routes to the preferred request
            // and false to the fallback list.
            return Observable.fromCallable { FeatureUtils.containsFeature("PARTIAL_ACCOUNT_PROFILE") }
                .flatMap {
                    // Without the feature, the result is always false, so the fallback list is
                    // used.
                    if (!it) {
                        Observable.just(ReactiveStreamSuccess(it))
                    } else {
                        AccountStreams().pfmStatusCache().map { result ->
                            if (result is ReactiveStreamSuccess) {
                                // A success with true gives false, and a success with false gives
                                // true; a response that is not a Boolean (or is null) counts as
                                // true and so gives false. Only a status that is explicitly false
                                // selects the preferred request.
                                ReactiveStreamSuccess(!(result.response as? Boolean ?: true))
                            } else if (result is FailedResult) {
                                // A failed status does not fail the Home stream; it only routes to
                                // the fallback list.
                                ReactiveStreamSuccess(false)
                            } else {
                                // Any other result, such as loading, passes through unchanged, and
                                // buildAccountsStream forwards it unchanged too.
                                result
                            }
                        }
                    }
                }
        }

        private fun buildMonthOperations(
            account: Account,
            selectedCard: CardAccount?,
            month: SmartDate,
            currentOrPreviousMonth: String
        ): Observable<StreamResult> {
            val source: Observable<StreamResult>
            // With no card, or for a BankAccount2, the cards are fetched for the given month;
            // otherwise the known card is wrapped as a one-card response.
            if (account is BankAccount2 || selectedCard == null) {
                source = AccountStreams().cardsStream(account, currentOrPreviousMonth).stream.cast(StreamResult::class.java)
            } else {
                // Pick the outstanding whose month of the year matches the requested month
                val filteredCard = selectedCard.outstandings.first {
                    // The match compares month of year only, so the first outstanding with that
                    // month is taken whatever its year. From buildCardsStreams, one always
                    // matches, because isSameDate already matched the same month and year.
                    it.month?.let {
                        val outstandingCalendar = Calendar.getInstance()
                        outstandingCalendar.time = it.date
                        val outstandingMonth = outstandingCalendar.get(Calendar.MONTH)

                        val selectedCalendar = Calendar.getInstance()
                        selectedCalendar.time = month.date
                        outstandingMonth == selectedCalendar.get(Calendar.MONTH)
                    } ?: false
                }
                // This writes into the caller's card object, so the CardMonthSummary built below
                // carries that outstanding's amount.
                selectedCard.amount = filteredCard.amount
                source = Observable.just(ReactiveStreamSuccess(CardsResponse(arrayListOf(selectedCard))))
            }

            return source
                .flatMap { cardsStream ->
                    when (cardsStream) {
                        is ReactiveStreamSuccess -> {
                            // The cast assumes that a success here always carries a CardsResponse.
                            val cards = (cardsStream.response as CardsResponse).cards
                            // A null selectedCard takes the first card; otherwise the card is
                            // found with ==, that is, by equals.
                            val card = cards.firstOrNull { selectedCard == null || it == selectedCard }
                            if (card != null) {

                                // Loading and failed results from the transactions stream pass
                                // through; only a success is turned into an AccountHolder that
                                // carries the card's month summary.
                                AccountStreams().cardTransactionsStream(account, currentOrPreviousMonth, card).stream
                                    .map(Function { result: StreamResult ->
                                        if (result is ReactiveStreamSuccess) {
                                            ReactiveStreamSuccess(
                                                AccountHolder(
                                                    account = account,
                                                    operations = (result.response as OperationsResponse).operations,
                                                    cardHolder = CardMonthSummary(
                                                        card,
                                                        month,
                                                        currentOrPreviousMonth,
                                                        card.amount
                                                    )
                                                )
                                            )
                                        } else {
                                            result
                                        }
                                    })
                            } else {
                                // When no card matches, the account still gets a holder, with no
                                // operations and no card summary.
                                Observable.just(ReactiveStreamSuccess(AccountHolder(account)))
                            }
                        }
                        else -> Observable.just(cardsStream)
                    }
                }
        }

        fun buildAccountOperations(account: Account, result: ReactiveStreamSuccess): Observable<StreamResult> {
            // The operations are copied into a new ArrayList, so sorting does not reorder the
            // response's own list; a missing or non-OperationsResponse result gives an empty list.
            val operations = ArrayList<Transaction>((result.response as? OperationsResponse)?.operations ?: arrayListOf())

            val scheduledOperations: ArrayList<ScheduledOperation>? = null

            if (account.hasPendingTransactions == true) {
                // Orders dates newest first, with null dates last. Two nulls, or exactly equal
                // Date values, compare as 0. For example, Mar 7, null, Mar 5 sorts to Mar 7, Mar
                // 5, null.
                val dateComparator = Comparator<Transaction> { o1, o2 ->
                    if (o2.date.date == o1.date.date) {
                        0
                    } else if (o2.date.date == null) {
                        -1
                    } else if (o1.date.date == null) {
                        1
                    } else {
                        o2.date.date!!.compareTo(o1.date.date)
                    }
                }
                // On equal dates, TransactionItem entries go before other transactions, because
                // false compares below true.
                val comparator = Comparator<Transaction> { o1, o2 ->
                    val dateValue = dateComparator.compare(o1, o2)
                    if (dateValue == 0) {
                        (o2 is TransactionItem).compareTo(o1 is TransactionItem)
                    } else {
                        dateValue
                    }
                }
                operations.let {
                    if (it.size > 1) {
                        // Collections.sort is stable, so items that are equal by both keys keep
                        // their received order; lists of 0 or 1 items are left alone.
                        Collections.sort(it, comparator)
                    }
                }
            }

            // The result is one holder for one account, which buildCardsStreams combines with the
            // other streams.
            return Observable.just(
                ReactiveStreamSuccess(
                    AccountHolder(
                        account,
                        operations,
                        scheduledOperations
                    )
                )
            )
        }

        fun buildPreferredStream(accountsStreams: AccountsStreams): Observable<StreamResult> {
            // resetPreferredStreams removes this same key, so both must stay in step.
            val key = StreamKey("PREFERRED_OBJECTS_STREAM_ID")

            // PreferredAccountsMapper turns the contract response into a StreamResult; only a
            // FailedResult from it triggers the fallback below.
            val stream = ContractRequest().asObservable()
                .map(PreferredAccountsMapper())
                .flatMap(
                    Function { result: StreamResult ->
                        if (result is FailedResult) {
                            // A mapped failure is reported, the user is alerted, and the stream
                            // switches to the fallback list instead of emitting the failure.
                            AnalyticsTracker3.sendErrorReport(
                                "Error while loading preferred account from SDSF_liste_comptes_preferes falling back to PRC2.html",
                                logLevel = LogLevel.ERROR,
                                cause = result.throwable
                            )

                            val title = AppContext.instance.getString(R.string.prc2_liste_comptes_preferes_error_title)
                            val message = AppContext.instance.getString(R.string.prc2_liste_comptes_preferes_error_msg)

                            AlertHelper.showMessage(message, title)
                            // The returned fallback stream replaces this result inside flatMap, so
                            // subscribers see its loading and success results.
                            loadFallbackAccounts(accountsStreams)
                        } else {
                            Observable.just(result)
                        }
                    }
                )
                .onErrorResumeNext(
                    Function { error: Throwable ->
                        AnalyticsTracker3.sendErrorReport(
                            "Error while loading preferred account from SDSF_liste_comptes_preferes falling back to PRC2.html",
                            logLevel = LogLevel.ERROR,
                            cause = error
                        )

                        val title = AppContext.instance.getString(R.string.prc2_liste_comptes_preferes_error_title)
                        val message = AppContext.instance.getString(R.string.prc2_liste_comptes_preferes_error_msg)

                        AlertHelper.showMessage(message, title)
                        // A thrown error takes the same path as a mapped failure: report, alert,
                        // then the fallback list.
                        loadFallbackAccounts(accountsStreams)
                    }
                )

            // The stream is stored in the instance cache under the key, so later subscribers share
            // the cached result until it is reset.
            return accountsStreams.withCache(key, stream)
        }

        fun loadFallbackAccounts(accountsStreams: AccountsStreams): Observable<StreamResult> {
            return AccountStreams().accountsStream().stream
                .flatMap(
                    Function { result: StreamResult ->
                        if (result is ReactiveStreamSuccess) {
                            // Eligible accounts are the DEPOT and CREDITCARD categories; every
                            // other account is ignored here.
                            val accounts = (result.response as AccountsResponse<*>).accounts
                            val eligibleAccounts = accounts.filter { isEligibleAccount(it) || isSecondaryEligibleAccount(it) }

                            // Accounts where neither the account nor any of its cards has a favorite choice yet
                            val unsetFavoriteCount = eligibleAccounts.count { account ->
                                account.cardsList.all { it.isFavorite == null } && account.isFavorite == null
                            }

                            // An account is a favorite if it is marked as one. A BankAccount2 that
                            // is not selected is never a favorite. Any other account counts when
                            // any of its cards is marked favorite.
                            val favoriteAccounts = eligibleAccounts.filter { account ->
                                if (account.isFavorite == true) {
                                    true
                                } else if (account is BankAccount2 && !account.isSelected) {
                                    false
                                } else {
                                    account.cardsList.any { it.isFavorite == true }
                                }
                            }

                            // The fallback applies only when there are no favorites and no
                            // eligible account or card has any choice set. Example: with 3
                            // eligible accounts, no favorites and one account marked false,
                            // unsetFavoriteCount is 2, not 3, so useFallback is false and the
                            // empty favorite list yields a bare success. With no eligible
                            // accounts, 0 equals 0, so the fallback applies and yields an empty
                            // list.
                            val useFallback = favoriteAccounts.isEmpty() && unsetFavoriteCount == eligibleAccounts.size
                            val selectedAccounts = if (useFallback) {
                                eligibleAccounts.filter { it.categoryCode == Account.AccountCategory.DEPOT }
                            } else {
                                favoriteAccounts
                            }

                            // Non-success results from the accounts list, such as loading or
                            // failure, pass through unchanged instead.
                            buildCardsStreams(accountsStreams, selectedAccounts, useFallback)
                        } else {
                            Observable.just(result)
                        }
                    }
                )
        }

        private fun buildCardsStreams(accountsStreams: AccountsStreams, accounts: List<Account>, useFallback: Boolean): Observable<StreamResult> {
            val operationsStreams = arrayListOf<Observable<StreamResult>>()
            for (account in accounts) {
                // In fallback mode, at most two streams are built; later accounts are skipped once
                // two exist. In favorite mode, there is no cap.
                if (operationsStreams.size >= 2 && useFallback) {
                    continue
                }
                // In fallback mode, every selected account is a DEPOT account and is taken here;
                // in favorite mode, only accounts that are themselves marked favorite add an
                // operations stream.
                if (account.isFavorite == true || useFallback) {
                    // An account without a webid gets a plain holder instead of a request.
                    if (isSelectableAccount(account)) {
                        val stream =
                            AccountStreams().transactionsStream(
                                null,
                                account,
                                false,
                                false,
                                5
                            ).stream
                                .flatMap(
                                    Function { result: StreamResult ->
                                        if (result is ReactiveStreamSuccess) {
                                            // Each successful page of transactions becomes a
                                            // sorted AccountHolder; loading and failed results
                                            // pass through for combineLatest to merge.
                                            buildAccountOperations(account, result)
                                        } else {
                                            Observable.just(result)
                                        }
                                    }
                                )
                        operationsStreams.add(stream)
                    } else {
                        // This keeps the account in the list, in order, with no operations.
                        operationsStreams.add(Observable.just(ReactiveStreamSuccess(AccountHolder(account))))
                    }
                }

                // The month streams share the cap of two with the account streams. Example: a
                // selectable account with both amounts set adds its operations (1) and month M
                // (2), and M-1 is skipped.
                if (useFallback) {
                    // Add operations for account
                    if (account.enc_amount_m != null && operationsStreams.size < 2) {
                        // A month stream is added only when both the amount and the date for that
                        // month are present.
                        account.enc_date_m?.let { enc_date_m ->
                            operationsStreams.add(buildMonthOperations(account, null, enc_date_m, "M"))
                        }
                    }
                    if (account.enc_amount_m_1 != null && operationsStreams.size < 2) {
                        account.enc_date_m_1?.let { enc_date_m_1 ->
                            operationsStreams.add(buildMonthOperations(account, null, enc_date_m_1, "M-1"))
                        }
                    }
                } else {
                    // In favorite mode, each favorite card adds at most one month stream, chosen
                    // by its first outstanding with a non-null amount.
                    val bankAccountCards = account.cardsList.filter { it.isFavorite == true }
                    for (bankAccountCard in bankAccountCards) {
                        val firstOutstanding = bankAccountCard.outstandings.firstOrNull { !it.amount.isNull }
                        firstOutstanding?.let { outstanding ->
                            when {
                                // That outstanding's month must equal enc_date_m or enc_date_m_1
                                // in both year and month; any other month adds nothing for the
                                // card.
                                isSameDate(outstanding.month, account.enc_date_m) -> {
                                    account.enc_date_m?.let { enc_date_m ->
                                        operationsStreams.add(buildMonthOperations(account, bankAccountCard, enc_date_m, "M"))
                                    }
                                }
                                isSameDate(outstanding.month, account.enc_date_m_1) -> {
                                    account.enc_date_m_1?.let { enc_date_m_1 ->
                                        operationsStreams.add(buildMonthOperations(account, bankAccountCard, enc_date_m_1, "M-1"))
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // With nothing to show, a success is emitted at once instead of combining an empty
            // list.
            return if (operationsStreams.isEmpty()) {
                Observable.just(ReactiveStreamSuccess())
            } else {
                // combineLatest emits once every stream has emitted, then on each new result, and
                // keeps the order in which streams were added (zip paired the streams' leading
                // loading results and ended with the shortest). Any failure takes precedence over
                // loading.
                Observable.combineLatest(operationsStreams, Function<Array<Any>, StreamResult> { observableResults ->
                    var firstFailed = observableResults.any { it is FailedResult }
                    if (!firstFailed) {
                        val anyLoading = observableResults.any { it is LoadingResult }
                        if (anyLoading) {
                            LoadingResult()
                        } else {
                            // Each success is expected to carry an AccountHolder; the list follows
                            // the order in which the streams were added.
                            ReactiveStreamSuccess(observableResults.map { (it as ReactiveStreamSuccess).response as AccountHolder })
                        }
                    } else {
                        // When several streams fail, the failure from the earliest-added stream is
                        // returned.
                        observableResults.filterIsInstance<FailedResult>().first()
                    }
                })
            }
        }

        fun isFeatureEnabled(): Boolean = false

        /** Current (deposit) accounts are the ones Home shows first. */
        private fun isEligibleAccount(account: Account): Boolean =
            account.categoryCode == Account.AccountCategory.DEPOT

        /** Card accounts come next: their deferred months are shown as cards. */
        private fun isSecondaryEligibleAccount(account: Account): Boolean =
            account.categoryCode == Account.AccountCategory.CREDITCARD

        /** Operations are requested by webid, so an account without one gets none. */
        private fun isSelectableAccount(account: Account): Boolean = !account.webid.isNullOrEmpty()

        /** Same month of the same year; a missing date matches nothing. */
        private fun isSameDate(first: SmartDate?, second: SmartDate?): Boolean {
            val firstDate = first?.date ?: return false
            val secondDate = second?.date ?: return false
            val a = Calendar.getInstance().apply { time = firstDate }
            val b = Calendar.getInstance().apply { time = secondDate }
            return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH)
        }
    }

    /** The Home widget's stream (accounts with their last operations), one key for every screen. */
    val widgetStream: StreamDefinition
        get() = widgetStreamDefinition()

    /** Loads the accounts list ahead, so the accounts screen opens on cached data. */
    fun openNonCardAccountsStream() {
        // The accounts stream is subscribed through StreamCache without a listener, so its result
        // is cached before any screen subscribes.
        StreamCache.subscribeWithoutListener(AccountStreams().accountsStream())
    }

    private fun buildAccountsStream(): Observable<StreamResult> {
        // Produces either the cached preferred stream or the fallback list, depending on the
        // Boolean from createAccountsSource.
        return createAccountsSource()
            .flatMap(
                Function { result: StreamResult ->
                    if (result is ReactiveStreamSuccess) {
                        // Only a response that is exactly true selects the preferred request;
                        // anything else uses the fallback.
                        if (result.response as? Boolean == true) {
                            buildPreferredStream(this)
                        } else {
                            loadFallbackAccounts(this)
                        }
                    } else {
                        Observable.just(result)
                    }
                }
            )
            .doAfterNext(Consumer { result: StreamResult ->
                if (result is ReactiveStreamSuccess) {
                    // Only a list response is classified; any other response, including null,
                    // gives Aucun.
                    val response = result.response as? ArrayList<AccountHolder>
                    val productType = if (response is ArrayList) {
                        val listSize = response.size
                        // With exactly two holders, the choice depends on which ones have a
                        // cardHolder. For example, card then account gives CarteEtCompte, and
                        // account then card gives CompteEtCarte.
                        if (listSize > 2) {
                            HeldProductsType.Plus
                        } else if (listSize == 2) {
                            val withCard1 = response[0].cardHolder != null
                            val withCard2 = response[1].cardHolder != null
                            if (withCard1 && withCard2) {
                                HeldProductsType.CarteEtCarte
                            } else if (withCard1 && !withCard2) {
                                HeldProductsType.CarteEtCompte
                            } else if (!withCard1 && withCard2) {
                                HeldProductsType.CompteEtCarte
                            } else {
                                HeldProductsType.CompteEtCompte
                            }
                        } else if (listSize == 1 && response[0].cardHolder != null) {
                            HeldProductsType.Carte
                        } else if (listSize == 1) {
                            HeldProductsType.Compte
                        } else {
                            HeldProductsType.Aucun
                        }
                    } else {
                        HeldProductsType.Aucun
                    }
                    // This runs after each successful item reaches subscribers, so a stream that
                    // emits several successes sends one event per emission.
                    AnalyticsTracker3.sendEvent(
                        AppContext.instance.getString(R.string.an_home_content_category),
                        AppContext.instance.getString(R.string.action_show_pfm_dashboard_evenement),
                        productType.name,
                        AppContext.instance.getString(R.string.an_ap_type),
                        AppContext.instance.getString(R.string.an_ap_balance_dashboard_nomdelap),
                        AppContext.instance.getString(R.string.an_ap_balance_dashboard_action)
                    )

                    // This is cleared only on success; loading and failed results leave it
                    // unchanged.
                    ScreenRegistry.homePending = false
                }
            })
    }

    fun accountsStream(): Observable<out StreamResult> {
        // Without the VIEW_ACCOUNTS feature, no request is made and a success with a null response
        // is emitted.
        return if (FeatureFlags.hasFeature(Feature.VIEW_ACCOUNTS)) {
            buildAccountsStream()
        } else {
            Observable.just(ReactiveStreamSuccess(null))
        }
    }

    fun widgetStreamDefinition(): StreamDefinition {
        // Each call builds a new stream, and the widgetStream getter calls this method on every
        // read.
        val accounts = accountsStream()
        // This result is always a success with a null response, so the extra-accounts branch below
        // finds no accounts.
        val emptyResult = Observable.just(ReactiveStreamSuccess(null))
        // combineLatest pairs each accounts result (loading, then the data) with the single
        // emptyResult; zip would stop after the first pair, the loading one.
        val stream = Observable.combineLatest(
            accounts,
            emptyResult,
            BiFunction<StreamResult, StreamResult, StreamResult> { first, second ->
                if (first is FailedResult) {
                    // Failures are checked before loading, so a failure wins.
                    first
                } else if (second is FailedResult) {
                    second
                } else if (first is LoadingResult || second is LoadingResult) {
                    LoadingResult()
                } else {
                    val items = ArrayList<AccountHolder>()
                    // A null or non-list response leaves items empty, so the widget still receives
                    // a success.
                    val holders = (first as ReactiveStreamSuccess).response as? ArrayList<AccountHolder>
                    val accountsResponse = (second as ReactiveStreamSuccess).response as? AccountsResponse<*>
                    val extraAccounts = accountsResponse?.accounts
                    if (holders != null) {
                        items.addAll(holders)
                    }
                    if (extraAccounts != null) {
                        for (account in extraAccounts) {
                            items.add(AccountHolder(account))
                        }
                    }
                    ReactiveStreamSuccess(items)
                }
            }
        )
        // The DefaultAccountDetails key is one of the keys that resetPreferredStreams marks as
        // invalidated.
        return StreamDefinition(DefaultAccountDetails("WIDGET_STREAM_ID"), stream)
    }

    fun resetPreferredStreams() {
        // Dropping the cached preferred stream makes the next buildPreferredStream call request
        // the data again.
        cache.cache
            .lruCache
            .remove(StreamKey("PREFERRED_OBJECTS_STREAM_ID"))

        // Every state subject whose key is a DefaultAccountDetails, including the widget's, is
        // told that its data is invalidated.
        StreamCache
            .emitState(
                ResultWrapper(StreamState.INVALIDATED),
                StreamCache.stateSubjects.keys.toList().filterIsInstance<DefaultAccountDetails>()
            )
    }
}
