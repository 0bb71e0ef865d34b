/*
 * Shows an account's operations as a paged list. createView wraps the recycler view in an
 * OperationsPager, which acts as both event dispatcher and paging listener, then starts the first
 * load. The pager passes each success response to handleResponse. That method merges the response
 * with the operations already held in page and rebuilds the rows: an optional header, optional
 * group headers, date subheaders and per-day operation rows. Taps on PFM category cells either
 * toggle the checked state or open the category picker, whose result comes back through
 * onActivityResult.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cic_prod.bad.R

abstract class AccountOperationsFragment : RecyclerFabFragment() {

    /**
     * The layout depends on whether AccountStreams reports the account as selected; a null account
     * is passed through unchanged.
     */
    override fun getLayoutId(): Int =
        if (AccountStreams().isAccountSelected(account)) {
            R.layout.re_fragment_account_pfm_operations_shimmer
        } else {
            R.layout.re_fragment_account_operations_shimmer
        }

    /**
     * Holds the last OperationPage, with its operations replaced by the merged list; clearItems
     * resets it to null.
     */
    var page: OperationPage? = null
    /**
     * Both fields are set just before the picker opens; selectedCategory keeps the pre-pick
     * category because onActivityResult overwrites the operation's category, and applyCategory
     * needs both.
     */
    private var selectedOperation: PfmOperation? = null
    private var selectedCategory: TransactionCategory? = null

    /**
     * Read once, on first access, from the hosting activity's intent; it stays null if there is no
     * activity at that moment or the extra is absent.
     */
    val account: Account? by lazy { activity?.intent?.getSerializableExtra("EXTRA_ACCOUNT") as Account? }

    /**
     * Lazy, so the snackbar is built from the view that exists at first use; its action runs
     * applyCategory again.
     */
    private val dialogHelper by lazy { PfmOperationUpdater.createSnackbar(view) { applyCategory() } }
    private var dispatcher: RecyclerEventDispatcher? = null
    /**
     * Created on the first call from a non-main thread and reused afterwards.
     */
    private var mainHandler: Handler? = null

    protected val eventDispatcher: RecyclerEventDispatcher? get() = dispatcher

    abstract fun getTitleText(): String?

    abstract fun createRequest(forceRefresh: Boolean): CachedStream

    protected open fun createController(): EventListener = ErrorPresenter(this, { loadOperations(false) })

    /**
     * Reports empty only when no operations are held and the response adds none, e.g. page null
     * and a response with zero operations.
     */
    protected open fun createFilter(): Filter<StreamKey, StreamResult, SuccessResponse>? = EmptyStateDelegate(this,
            { _, r -> (page?.operations?.isEmpty() ?: true) && getOperationsOf(r.response).isEmpty() },
            { r -> getResponseKey(r) })

    protected open fun getResponseKey(response: SuccessResponse): String? = null

    open fun getTitle(): String = getString(R.string.operations_title)

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.createView(inflater, container, savedInstanceState)
        activity?.title = getTitleText()
        recyclerView?.let {
            // If recyclerView is null, dispatcher stays null and every loadOperations call does
            // nothing.
            val pager = OperationsPager(this, it, createController(), AppHolder(this, getLayoutId()), createFilter())
            dispatcher = pager
            adapter.pagingListener = pager
        }

        // Runs after dispatcher is assigned, since loadOperations needs it.
        loadOperations(false)
        return view
    }

    protected open fun notifyAdapterChanged() {
        val runnable = Runnable { adapter.notifyDataSetChanged() }
        // Run directly on the main thread, otherwise post through the shared main-looper handler
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
            return
        }
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        mainHandler?.post(runnable)
    }

    override fun isSelectionEnabled(): Boolean
        {
            return true
        }

    /**
     * true subscribes through StreamCache with createRequest(false) and is used by the pager's
     * onReady; false registers this fragment through ScreenRegistry with createRequest(true).
     */
    open fun loadOperations(refreshCache: Boolean) {
        dispatcher?.let {
            if (refreshCache) StreamCache.subscribeWithDefaults(createRequest(false), it)
            else ScreenRegistry.registerFragment(this, createRequest(true), it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Builds the request with the same flag used at registration so the ScreenRegistry entry
        // matches.
        ScreenRegistry.unregisterFragment(this, createRequest(true))
    }

    open fun handleResponse(response: SuccessResponse) {
        // Held operations come first, then the new ones, and distinct drops equal duplicates while
        // keeping the first; e.g. held [a, b] plus response [b, c] gives [a, b, c].
        val operations = ArrayList(ArrayList<Transaction>().apply {
            addAll(page?.operations ?: ArrayList())
            addAll(getOperationsOf(response.response))
        }.distinct())
        // A response that is not an OperationPage sets page to null, so the next merge starts from
        // nothing.
        page = ((response.response as? OperationPage)?.apply { this.operations = operations })
        buildItems(operations)
    }

    open fun getOperationsOf(response: Any?): ArrayList<out Transaction> =
            if (response is OperationPage) response.operations else ArrayList()

    /**
     * The header row is added first and only when a config exists; the list is pushed to
     * replaceItems and also returned.
     */
    open fun buildItems(operations: ArrayList<Transaction>): ArrayList<PagingItem> {
        return ArrayList<PagingItem>().apply {
            // operations header
            if (getHeaderConfig() != null) add(PagingItem(-5600, getHeaderConfig(), false))
            addAll(buildSections(operations))
            replaceItems(this, true)
        }
    }

    open fun buildSections(operations: List<Transaction>): ArrayList<PagingItem> {
        return ArrayList<PagingItem>().apply {
            // groupItems returns null by default, so the whole list goes into a single run of date
            // sections.
            groupItems(operations)?.let {
                for (entry in it) {
                    createGroupHeader(entry)?.let { add(it) }
                    addAll(buildDateSections(entry.value))
                }
            } ?: addAll(buildDateSections(operations))
        }
    }

    private fun buildDateSections(operations: List<Transaction>): ArrayList<PagingItem> {
        return ArrayList<PagingItem>().apply {
            // firstEntry is the first date key in insertion order, that is, the date of the first
            // operation in list order.
            val firstEntry = groupByDate(operations).entries.firstOrNull()
            for (entry in groupByDate(operations).entries) {
                // isLastPage is true when page is null or its paginationKey is null or empty.
                add(createDateHeader(entry, firstEntry, page?.paginationKey?.isEmpty() != false))
                // -5501 single, -5502 first, -5503 middle, -5504 last operation of a day
                when (entry.value.size) {
                    // A day always has at least one operation because groups are only created on
                    // insert; e.g. three operations produce -5502, -5503, -5504, and two produce
                    // -5502 and -5504.
                    1 -> add(PagingItem(-5501, entry.value.first(),
                            entry.value.first().isClickable()))
                    2 -> {
                        add(PagingItem(-5502, entry.value.first(),
                                entry.value.first().isClickable()))
                        add(PagingItem(-5504, entry.value.last(),
                                entry.value.last().isClickable()))
                    }
                    else -> {
                        add(PagingItem(-5502, entry.value.first(),
                                entry.value.first().isClickable()))
                        // Covers every operation except the first and last.
                        entry.value.subList(1, entry.value.size - 1).forEach {
                            add(PagingItem(-5503, it, it.isClickable()))
                        }
                        add(PagingItem(-5504, entry.value.last(),
                                entry.value.last().isClickable()))
                    }
                }
            }
        }
    }

    open fun groupItems(operations: List<Transaction>): Map<out Any, List<Transaction>>? = null

    /**
     * Operations share a group only when their timeInMillis values are equal; LinkedHashMap keeps
     * groups in first-seen order.
     */
    open fun groupByDate(operations: List<Transaction>): Map<Long, List<Transaction>> {
        return LinkedHashMap<Long, MutableList<Transaction>>()
                .apply {
                    val groups = this
                    operations.forEach { o ->
                        groups.getOrPut(o.date.timeInMillis) { ArrayList() }.add(o)
                    }
                }
    }

    protected open fun createDateHeader(item: Map.Entry<Long, List<Transaction>>, firstEntry: Map.Entry<Long, List<Transaction>>?,
            isLastPage: Boolean): PagingItem {
        // date subheader
        return PagingItem(-1500, SmartDate(item.key), false)
    }

    protected open fun createGroupHeader(item: Map.Entry<out Any, List<Transaction>>): PagingItem? = null

    /**
     * Any view type other than -5600 or -1500 becomes a status view, checked mode on only when
     * page is a PfmSettingsResponse with checking activated.
     */
    override fun createHolder(viewType: Int): BaseItemView = when (viewType) {
        -5600 -> OperationsHeaderView(context, getTitle())
        -1500 -> DateSubheaderView(context)
        else -> createStatusView(viewType, (page as? PfmSettingsResponse)?.settings?.isCheckingActivated == true)
    }

    protected open fun createStatusView(viewType: Int, isCheckingActivated: Boolean): BaseSelectableItem =
            PfmOperationView(context, viewType, isCheckingActivated, true)

    abstract fun getHeaderConfig(): OperationsHeaderModel?

    override fun bindItem3(item: Any?, holder: PagingViewHolder, model: PagingItem) {
        // Only PfmOperation takes the category and detail paths; other transactions take the
        // detail-intent path.
        if (item is PfmOperation) {
            // category cell of a PFM operation
            if (model.viewType == -5506) {
                // In checking mode the flag is flipped and marked as changed before the update,
                // and the snackbar action retries through updateOperation.
                if ((page as? PfmSettingsResponse)?.settings?.isCheckingActivated == true) {
                    item.isChecked = !item.isChecked
                    item.checkedStateHasChangedSinceLastDisplay = true
                    PfmOperationUpdater.applyCheckedChange(item, PfmOperationUpdater.createSnackbar(view) { updateOperation(item) })
                } else {
                    // Otherwise the current state is saved so that onActivityResult and
                    // applyCategory can compare the old and new categories.
                    selectedOperation = item
                    selectedCategory = item.category
                    CategoryPickerActivity.start(this, item)
                }
            } else {
                startActivity(OperationDetailActivity.createIntent(context, item))
            }
        } else if (item is Transaction) {
            // Nothing opens when the account or its webid is null or detailIntent returns null.
            account?.webid?.let { accountId -> item.detailIntent(context, accountId)?.let { startActivity(it) } }
        }
    }

    /**
     * Resetting page stops the next response from merging into stale operations.
     */
    final override fun clearItems() {
        page = null
        super.clearItems()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A picker result other than OK falls through to super, the same as unrelated request
        // codes.
        if (CategoryPickerActivity.isPickerRequest(requestCode) && resultCode == Activity.RESULT_OK) {
            CategoryPickerActivity.getSelectedCategory(data)?.let {
                selectedOperation?.category = it
                applyCategory()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun applyCategory() {
        PfmOperationUpdater.applyCategoryChange(selectedCategory, selectedOperation?.category, selectedOperation, dialogHelper)
    }

    /**
     * The snackbar action calls this method again, so each retry builds a fresh snackbar.
     */
    fun updateOperation(item: PfmOperation) {
        PfmOperationUpdater.applyCheckedChange(item, PfmOperationUpdater.createSnackbar(view) { updateOperation(item) })
    }

    class OperationsPager(private val fragment: AccountOperationsFragment,
                          recyclerView: RecyclerView,
                          controller: EventListener,
                          adapter: PlaceholderProvider,
                          filter: Filter<StreamKey, StreamResult, SuccessResponse>?) :
            RecyclerViewController(recyclerView, controller, adapter, filter) {

        // Paginate only while a next page key exists and the key isn't tracked yet
        override fun canDispatch(key: StreamKey?): Boolean = if (!fragment.page?.paginationKey.isNullOrEmpty()) {
            // Allows dispatch only when the key is not already in StreamCache.stateSubjects.
            key !in StreamCache.stateSubjects
        } else false

        /**
         * Later loads go through StreamCache with refreshCache set.
         */
        override fun onReady() = fragment.loadOperations(true)

        override fun dispatch(key: StreamKey, result: StreamResult) {
            // A refresh may arrive off the main thread, which notifyAdapterChanged handles.
            if (result is ResultWrapper && result.result == RefreshState.REFRESH) {
                fragment.notifyAdapterChanged()
            }
            if (result is SuccessResponse) {
                // Clearing before super.dispatch makes the next handleResponse start with page
                // null.
                if (StreamCache.stateSubjects.containsKey(key)) fragment.clearItems()
            }
            super.dispatch(key, result)
        }

        override fun handleEvent(key: StreamKey, event: SuccessResponse) = fragment.handleResponse(event)
    }
}
