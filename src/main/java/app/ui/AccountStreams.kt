package app.ui

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * The account streams of the app. accountsStream is the accounts list (PrcRequest, banque/PRC2.html,
 * read by AccountListHandler) under one key: its last success is kept in the repository cache and
 * served first, and subscribers of the key share one running call. The other streams are the
 * operations of one account (LSTMVT2, paged by recoveryKey), the deferred cards of an account for a
 * month (ENCCPT2) and the operations of one card for that month (ENCCRT2).
 */
class AccountStreams : CachedRequests() {

    fun accountsStream(): CachedStream {
        val key = StreamKey("ACCOUNTS_STREAM_ID")
        return CachedStream(key, withCache(key, PrcRequest().asObservable().map { mapSuccess(it) { objects ->
            AccountsResponse(ArrayList(objects.filterIsInstance<Account>()))
        } }))
    }

    /**
     * The PFM-synchronised bank accounts (PfmAccount = BankAccount2, with their operation counters) as an
     * accounts list; aggregated accounts are included when the cached PFM init allows them.
     */
    fun bankConnectionsStream(): CachedStream {
        val repository = PfmRepository()
        val init = repository.getCacheEntry(StreamKey("PFM_INIT_CACHE_ID")) as? PfmInitHolder
        return repository.getAccountsStream(accountAggregation = init?.pfmInit?.hasAccountAggregation() == true)
    }

    /** The account of the accounts list with this webid; a list without it gives a failure (the app's own message). */
    fun accountStream(webId: String): CachedStream {
        return CachedStream(StreamKey("ACCOUNT_STREAM_ID$webId"), accountsStream().stream.map { result ->
            if (result is SuccessResponse) {
                (result.response as? AccountsResponse<*>)?.accounts?.firstOrNull { it.webid == webId }
                    ?.let { SuccessResponse(it, result.headers) } ?: FailedResult()
            } else {
                result
            }
        })
    }

    /** The deferred-debit cards of the account for month "M" or "M-1". */
    fun cardsStream(account: Account?, month: String?): CachedStream {
        val key = StreamKey("CARDS_STREAM_ID${account?.webid}$month")
        val request = EncryptedPaymentRequest(webId = account?.webid.orEmpty(), month = month.orEmpty())
        return CachedStream(key, withCache(key, request.asObservable().map { mapSuccess(it) { objects ->
            CardsResponse(ArrayList(objects.filterIsInstance<CardAccount>()))
        } }))
    }

    /** The operations of one card of the account for month "M" or "M-1". */
    fun cardTransactionsStream(account: Account?, month: String?, card: CardAccount?): CachedStream {
        val order = (card as? CardAccount2)?.index ?: 0
        val key = StreamKey("CARD_OPERATIONS_STREAM_ID${account?.webid}$month$order")
        val request = EncryptedCertRequest(webId = account?.webid.orEmpty(), order = order, month = month.orEmpty())
        return CachedStream(key, withCache(key, request.asObservable().map { mapSuccess(it) { objects ->
            OperationsResponse(ArrayList(objects.filterIsInstance<Transaction>()))
        } }))
    }

    /** The card operations of a statement page; the month's list comes whole, so paging ends there. */
    fun cardOperationsStream(account: Account?, month: String?, card: CardAccount?, paginationKey: String?, refresh: Boolean): CachedStream {
        val stream = cardTransactionsStream(account, month, card)
        if (refresh) {
            invalidateCacheEntry(stream.key)
        }
        return stream
    }

    /**
     * One page of the account's operations: the first page without paginationKey, the next ones
     * with the recoveryKey the previous page gave. limit keeps only the first operations (Home).
     */
    fun transactionsStream(paginationKey: String?, account: Account?, complete: Boolean, refresh: Boolean = false, limit: Int? = null): CachedStream {
        val key = StreamKey("OPERATIONS_STREAM_ID${account?.webid}${paginationKey.orEmpty()}${limit?.let { "#LIMIT$it" }.orEmpty()}")
        // A next page is always fetched: the cached one may hold the operations a screen merged into it.
        if (refresh || complete || paginationKey != null) {
            invalidateCacheEntry(key)
        }
        val request = WebIdPagingRequest(webId = account?.webid.orEmpty(), recoveryKey = paginationKey)
        val booked = request.asObservable().map { result ->
            if (result is SuccessResponse) {
                val page = (result.response as? ObjectCollectionRequest)?.objects
                val operations = ArrayList<Transaction>(page?.operations.orEmpty())
                val kept = if (limit != null) ArrayList(operations.take(limit)) else operations
                SuccessResponse(OperationsResponse(kept, page?.paginationKey), result.headers)
            } else {
                result
            }
        }
        // An account with pending operations (has_pending_transactions) shows them (TransactionItem,
        // pending_transactions.html) before the booked ones of its first page.
        val operations = if (paginationKey == null && account?.hasPendingTransactions == true) {
            Observable.combineLatest(booked, PendingTransactionsRequest(webId = account.webid.orEmpty()).asObservable(),
                BiFunction<StreamResult, StreamResult, StreamResult> { page, pending ->
                    if (page !is SuccessResponse) page
                    else if (pending !is SuccessResponse) pending
                    else {
                        val bookedPage = page.response as OperationsResponse
                        val all = ArrayList<Transaction>((pending.response as? ObjectCollection)?.objects.orEmpty())
                        all.addAll(bookedPage.operations)
                        SuccessResponse(OperationsResponse(all, bookedPage.paginationKey), page.headers)
                    }
                })
        } else booked
        return CachedStream(key, withCache(key, operations))
    }

    /** The card detail (balance, limit, summary, transactions) of a card account, under the given key. */
    fun iCardStream(account: Account?, id: String): CachedStream {
        val key = StreamKey("$id${account?.webid}")
        return CachedStream(key, withCache(key, CardDetailsRequest(account?.productRef, account?.webid).asObservable()))
    }

    /** The card detail of the account for its detail screen. */
    fun iCardStreamFor(account: Account?): CachedStream = iCardStream(account, "CARD_DETAILS")

    /** Whether the account takes part in the PFM (its operations then show their categories). */
    fun isAccountSelected(account: Account?): Boolean =
        account != null && FeatureFlags.hasPfmFeature(true) && account.categoryCode == Account.AccountCategory.DEPOT

    /**
     * The PFM status of the contract (pfm_is_activated of f_contract_available), kept in the cache
     * once read.
     */
    fun pfmStatusCache(): Observable<StreamResult> {
        val key = StreamKey("PFM_STATUS_CACHE_ID")
        return withCache(key, ContractRequest().asObservable().map { result ->
            if (result is SuccessResponse) {
                SuccessResponse((result.response as? PfmStatusResponse)?.isPfmActivated, result.headers)
            } else {
                result
            }
        })
    }

    /**
     * Runs the request under the stream key named after [event]; a failed result is logged under
     * [errorEvent]'s name before it is passed on.
     */
    fun start(event: AccountAnalyticsEvent, errorEvent: AccountAnalyticsEvent, request: ReactiveStreamWebService): Observable<StreamResult> =
        CachedStream(StreamKey(event.name), request.asObservable().doOnNext { result ->
            if (result is FailedResult) {
                android.util.Log.w(errorEvent.name, result.returnMessage ?: result.throwable?.toString() ?: result.returnCode.toString())
            }
        }).toObservable()

    /** Forgets the accounts list and the operations, so the next screens (Home's widget too) load them again. */
    fun resetRefreshFlags() {
        invalidateCacheEntry(StreamKey("ACCOUNTS_STREAM_ID"))
        invalidateCacheEntries("OPERATIONS_STREAM_ID")
        invalidateCacheEntries("CARDS_STREAM_ID")
        invalidateCacheEntries("CARD_OPERATIONS_STREAM_ID")
        PreferredStreams().resetPreferredStreams()
    }

    /** A success carrying a list response becomes the given typed response; other results pass. */
    private fun mapSuccess(result: StreamResult, build: (List<*>) -> Any): StreamResult {
        if (result !is SuccessResponse) return result
        val objects = (result.response as? BaseResponse<*>)?.objects as? List<*> ?: emptyList<Any>()
        return SuccessResponse(build(objects), result.headers)
    }
}
