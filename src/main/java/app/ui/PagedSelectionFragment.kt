/*
 * Shows a paged list of content items from a page view, lets the user switch into a checkbox
 * selection mode bounded by configured minimum and maximum counts, and submits the names of the
 * chosen items through a link. createView builds the toolbar, the first items, the submit button
 * and swipe refresh. onViewCreated wires a paging dispatcher that calls loadNextPage and then
 * applyFirstPage as the list scrolls. toItems turns content into PagingItems, with idFor minting
 * integer view types that createHolder maps back to layouts and holder classes. A refresh runs
 * from requestRefresh through refreshLoader to refreshWith, which clears the selection and
 * replaces every item.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cic_prod.bad.R

abstract class PagedSelectionFragment :
    PagedRecyclerFragment(),
    ItemActionListener,
    ConfigurableFragment {
    /**
     * Set in onViewCreated; loadNextPage subscribes it to paging streams, so further pages load
     * only once it exists.
     */
    private var pageCallback: RecyclerEventDispatcher? = null

    /**
     * Read by SelectionToggle, which hides it while checkboxes show.
     */
    internal var emptyView: View? = null

    private var refreshLayout: SwipeRefreshLayout? = null

    internal var submitButton: Button? = null

    /**
     * Link to the next page. A response without one sets this to null, which makes canDispatch
     * false and stops paging.
     */
    private var nextPage: PaginationNextItem? = null

    /**
     * Created in onCreateOptionsMenu only when the view has a native SELECT action;
     * updateMenuForSelection shows it only in selection mode.
     */
    private var closeMenuItem: MenuItem? = null

    private var optionsMenu: Menu? = null

    /**
     * Read once from the page configuration. A missing value gives 0, so submit is enabled even
     * with nothing selected; non-numeric text makes toInt throw.
     */
    internal val minimumElements: Int by lazy {
        pageHolder
            ?.view
            ?.configurations
            ?.get("minimumElements")
            ?.toInt() ?: 0
    }

    /**
     * A missing value leaves the selection in effect unbounded.
     */
    internal val maximumElements: Int by lazy {
        pageHolder
            ?.view
            ?.configurations
            ?.get("maximumElements")
            ?.toInt() ?: Integer.MAX_VALUE
    }

    /**
     * When true, createView opens the page directly in selection mode.
     */
    private val startSelectable: Boolean by lazy {
        pageHolder
            ?.view
            ?.hasBooleanConfiguration("startInSelectableState") ?: false
    }

    /**
     * Resolved layout resource of the page, returned by getItemCountOverride; it falls back to the
     * superclass's getItemCountOverride when the view names no layout.
     */
    @get:JvmName("pageLayoutId")
    private val layoutId: Int by lazy {
        pageHolder?.view?.layout?.let {
            ResourceLookup.getLayoutId(BaseApplication.instance, it)
        } ?: super.getItemCountOverride()
    }

    /**
     * Maps each minted view type to its item layout name; its largest key sets the next id in
     * idFor.
     */
    private val layoutsById = HashMap<Int, String?>()

    /**
     * Maps keys from keyFor to view types, so items with the same layout, flags, outputs and
     * sub-items share one view type and one holder kind.
     */
    private val idsByKey = HashMap<String, Int>()

    /**
     * View types of items whose entry isActive; createHolder gives them the expanded holder
     * classes.
     */
    private val expandedIds = HashSet<Int>()

    /**
     * View types of selectable items; createHolder gives them checkbox holders.
     */
    private val selectableIds = HashSet<Int>()

    /**
     * One adapter instance, also returned as adapter, holding the selection state (showCheckbox,
     * enableCheckbox, selectedItems) that bindItem3 and SelectionToggle both change.
     */
    internal val selectableAdapter: SelectableAdapter by lazy {
        SelectableAdapter(this).apply {
            setHasStableIds(false)
        }
    }

    /**
     * Dispatcher for refresh streams; its retry holder calls requestRefresh again. It stops the
     * spinner on failure itself, because only a success reaches refreshWith.
     */
    private val refreshLoader: EventDispatcher by lazy {
        BaseApplication.instance.components().fragmentDelegate?.createRetryHolder(this) {
            requestRefresh()
        }.let { input ->
            object : EventDispatcher(input) {
                override fun dispatch(
                    currentStreamKey: StreamKey,
                    streamResult: StreamResult,
                ) {
                    super.dispatch(currentStreamKey, streamResult)
                    if (streamResult is FailedResult) {
                        refreshLayout?.isRefreshing = false
                    }
                }

                override fun handleEvent(
                    key: StreamKey,
                    successResponse: SuccessResponse,
                ) {
                    (successResponse.response as? SpidResponse)?.view?.let {
                        refreshWith(it)
                    }
                }
            }
        }
    }

    /**
     * Both the superclass and ConfigurableFragment supply this member; super<ConfigurableFragment>
     * picks the interface version and final keeps subclasses from changing it.
     */
    final override val pageHolder: SpidResponse?
        get() = super<ConfigurableFragment>.pageHolder

    final override fun getCacheKey(): String = super<ConfigurableFragment>.getCacheKey()

    final override val adapter: PagingRecyclerAdapter get() = selectableAdapter

    final override fun getSpidView(): SpidView? = pageHolder?.view

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an option-menu flag on the view, onCreateOptionsMenu is not called, so no close
        // item is added.
        setHasOptionsMenu(pageHolder?.view?.hasOptionMenu() ?: false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val nextPageItem = pageHolder?.view?.nextPage
        val recyclerView = recyclerView
        // Paging is wired only when the first page has a next link and the list view exists.
        if (nextPageItem != null && recyclerView != null) {
            val fragmentDelegate = BaseApplication.instance.components().fragmentDelegate
            val presenter = fragmentDelegate?.createViewHolder(this) {}
            val refresh = fragmentDelegate?.createRetryHolder(this) { loadNextPage() }
            val repository = fragmentDelegate?.createFragmentHost(this)

            AppHelpers.findOrCreateFragment(presenter, refresh, repository) { anInput, refreshInput, repo ->
                this.nextPage = nextPageItem
                // The dispatcher is built again for each new view so it pages the current list
                // view, and it is attached to the adapter each time.
                if (pageCallback?.recyclerView !== recyclerView) {
                    pageCallback =
                        object : RecyclerEventDispatcher(recyclerView, anInput, refreshInput, repo) {
                            override fun handleEvent(
                                key: StreamKey,
                                successResponse: SuccessResponse,
                            ) {
                                (successResponse.response as? SpidResponse)?.view?.let { view ->
                                    applyFirstPage(view)
                                }
                            }

                            // Paging stops as soon as a response leaves nextPage null.
                            override fun canDispatch(key: StreamKey?): Boolean = nextPage != null

                            override fun onReady() {
                                loadNextPage()
                            }
                        }
                }
                // Set on the adapter even when the existing dispatcher is reused.
                pageCallback?.let { adapter.pagingListener = it }
            }
        }
    }

    final override fun createView(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // requireNotNull throws if the base class returned no view.
        val view = requireNotNull(super.createView(inflater, parent, savedInstanceState))
        SpidViewBinder.setupToolbar(this, view, pageHolder?.view)
        replaceItems(
            toItems(pageHolder?.view?.sections),
            true,
        )
        SpidViewBinder.setupFooterAndActions(this, view, pageHolder?.view)
        submitButton =
            view.findViewById(R.id.spid_technical_selectable_submit_button)
        submitButton?.apply {
            text = pageHolder?.view?.getAction(Action.ActionType.SELECTABLE_SUBMIT)?.title
            setOnClickListener { submitSelection() }
        }
        // Same steps as SelectionToggle when it turns selection on: submit is enabled only once
        // the count reaches the minimum, and checking is disabled if the maximum is already
        // reached.
        if (startSelectable) {
            submitButton?.visibility = View.VISIBLE
            submitButton?.isEnabled = selectableAdapter.selectedItems.size >= minimumElements
            if (selectableAdapter.selectedItems.size >= maximumElements) {
                selectableAdapter.enableCheckbox = false
                selectableAdapter.notifyDataSetChanged()
            }
            selectableAdapter.showCheckbox = true
            selectableAdapter.notifyDataSetChanged()
        }
        refreshLayout =
            view.findViewById<SwipeRefreshLayout?>(R.id.spid_technical_swipe_refresh_layout)?.apply {
                // Swipe refresh is enabled only for refreshable views, and the listener and hook
                // are set only then.
                isEnabled = pageHolder?.view?.isRefreshable() == true
                if (pageHolder?.view?.isRefreshable() == true) {
                    setOnRefreshListener { requestRefresh() }
                    onRefreshLayoutReady(this)
                }
            }
        return view
    }

    override fun createHolder(viewType: Int): ItemViewHolder {
        // viewType is an id from idFor, so these lookups choose the holder class; a view type with
        // no layout name gives layout 0.
        val expanded = expandedIds.contains(viewType)
        val selectable = selectableIds.contains(viewType)
        val layoutId =
            layoutsById[viewType]?.let { layout ->
                ResourceLookup.getLayoutId(BaseApplication.instance, layout)
            } ?: 0
        // -1502 and -1503 are the reserved view types of the empty and loading rows
        return when {
            viewType == -1502 -> {
                createEmptyView(requireContext())
            }
            viewType == -1503 ->
                createLoadingView(requireContext())
            selectable && expanded ->
                TechnicalCheckboxView(
                    context,
                    this,
                    layoutId,
                )
            selectable ->
                CheckboxItemView(
                    context,
                    this,
                    layoutId,
                )
            expanded ->
                TechnicalDetailsBase(
                    context,
                    this,
                    layoutId,
                )
            else ->
                ViewHolderBase(
                    requireContext(),
                    this,
                    layoutId,
                )
        }
    }

    abstract fun createEmptyView(context: Context): ItemViewHolder

    abstract fun createLoadingView(context: Context): ItemViewHolder

    /**
     * Handles an item. In selection mode a selectable item toggles its checked state, and the
     * checkbox and submit states are recomputed; any other item has its link dispatched.
     */
    final override fun bindItem3(
        item: Any?,
        holder: CellData,
        pagingItem: PagingItem,
    ) {
        if (pagingItem.viewType == -1502) return
        // The cast throws if the item is not a ContentItem.
        val item = item as ContentItem
        if (item.isSelectable && selectableAdapter.showCheckbox) {
            // Below the maximum, any selectable item toggles; the item must implement Checkable or
            // the cast throws.
            if (selectableAdapter.selectedItems.size < maximumElements) {
                val position = holder.adapterPosition
                val checkable = pagingItem as Checkable
                checkable.toggle()
                if (checkable.isChecked) {
                    selectableAdapter.selectedItems.add(pagingItem)
                } else {
                    selectableAdapter.selectedItems.remove(pagingItem)
                }
                selectableAdapter.notifyItemChanged(position)
            } else {
                // At the maximum, only checked items may toggle, so they can only be unchecked.
                // With maximum 3 and 3 selected, an unchecked item does nothing and a checked one
                // drops the count to 2.
                if ((pagingItem as? Checkable)?.isChecked == true) {
                    val position = holder.adapterPosition
                    val checkable = pagingItem as Checkable
                    checkable.toggle()
                    if (checkable.isChecked) {
                        selectableAdapter.selectedItems.add(pagingItem)
                    } else {
                        selectableAdapter.selectedItems.remove(pagingItem)
                    }
                    selectableAdapter.notifyItemChanged(position)
                }
            }
            // With maximum 3, reaching 3 disables the checkboxes and dropping back to 2 enables
            // them again.
            if (selectableAdapter.selectedItems.size >= maximumElements) {
                selectableAdapter.enableCheckbox = false
                selectableAdapter.notifyDataSetChanged()
            } else {
                selectableAdapter.enableCheckbox = true
                selectableAdapter.notifyDataSetChanged()
            }
            // Below the minimum, submit is disabled and checkboxes are forced back on. With
            // minimum 2, one selection keeps submit disabled.
            if (selectableAdapter.selectedItems.size >= minimumElements) {
                submitButton?.isEnabled = true
            } else {
                submitButton?.isEnabled = false
                selectableAdapter.enableCheckbox = true
                selectableAdapter.notifyDataSetChanged()
            }
        } else {
            LinkDispatcher.dispatch(item, this)
        }
    }

    open fun onRefreshLayoutReady(layout: SwipeRefreshLayout) {}

    open fun setEmptyView(view: View) {
        emptyView = view
        // The empty view is hidden only when the page starts selectable and checkboxes are
        // showing.
        view.isVisible = !(startSelectable && selectableAdapter.showCheckbox)
    }

    /**
     * Flattens the incoming sections into paging items, minting ids per unique
     * item descriptor and collecting layout hints for resources not yet known.
     */
    private fun toItems(sections: ArrayList<SpidSection>?): ArrayList<PagingItem>? =
        sections
            ?.flatMap { it.allItems() }
            ?.mapTo(ArrayList()) { toItem(it) }

    /**
     * Selectable items start checked when their state is SELECTED. The sets are keyed by view
     * type, so one active or selectable item marks every item that shares its key.
     */
    private fun toItem(item: ContentItem): PagingItem {
        val id = idFor(item)
        val answer =
            if (item.isSelectable) {
                selectableIds += id
                SelectableContentItem(
                    id = id,
                    item = item,
                    isSelected = item.selectionState == ContentItem.SelectionState.SELECTED,
                )
            } else {
                ContentItemEntry(id, item)
            }
        if (answer.isActive) {
            expandedIds += id
        }
        return answer
    }

    /**
     * Returns a stable integer id for the given item descriptor, minting a new one
     * when the descriptor is unknown.  Integer ids are only a transient routing key
     * for the RecyclerView; the resolved layout string is retrieved lazily at
     * [createHolder] time via [layoutsById].
     */
    private fun idFor(item: ContentItem): Int {
        val key = keyFor(item)
        return idsByKey[key] ?: run {
            // A new id is one above the largest existing one, starting at 1 when there is none;
            // existing ids {1, 2, 5} give 6.
            val newId = (layoutsById.keys.maxOrNull() ?: 0) + 1
            idsByKey[key] = newId
            // The layout comes from the first item seen with this key.
            layoutsById[newId] = item.layout
            newId
        }
    }

    /**
     * Combines the layout, markers for clickable and selectable, a hash of the output positions
     * and, recursively, the keys of any sub-items between start and end markers.
     */
    private fun keyFor(item: ContentItem): String =
        buildString {
            append(item.layout)
            append(if (item.isClickable) "_spid_technical_clickable" else "")
            append(if (item.isSelectable) "_spid_technical_selectable" else "")
            // The positions are joined into one string before hashing, so only their order and
            // values count; null outputs add nothing.
            append(item.outputs?.fold("") { hash, it -> hash + it.position }?.hashCode() ?: "")
            item.subItems?.let { assets ->
                append("subitems_start")
                assets.forEach {
                    append(keyFor(it))
                }
                append("subitems_end")
            }
        }

    /**
     * Indicates whether the layout registered for the given view type is also the
     * layout of a section header in the current page view.
     *
     * @param viewType the integer view type id to test.
     * @return `true` if the id maps to a registered layout that is also a section
     *   header in the current page view, `false` otherwise.
     */
    protected fun hasSectionHeader(viewType: Int): Boolean {
        // A layout matches when it starts with a header's layout name, so a longer name with the
        // same prefix also counts.
        val layout = layoutsById[viewType] ?: return false
        val sections = pageHolder?.view?.sections ?: return false
        return sections
            .mapNotNull { it.sectionHeaderItem }
            .any { header -> header.layout?.let { layout.startsWith(it) } ?: false }
    }

    internal fun updateMenuForSelection(isSelectable: Boolean) {
        // In selection mode only the close item is visible and every other item is hidden; outside
        // it the reverse holds, and the up arrow shows.
        optionsMenu?.forEach {
            if (it == closeMenuItem) {
                it.setVisible(isSelectable)
            } else {
                it.setVisible(!isSelectable)
            }
        }
        (activity as? AppCompatActivity)
            ?.supportActionBar
            ?.setDisplayHomeAsUpEnabled(!isSelectable)
    }

    fun requestRefresh() {
        // Does nothing without a refresh link; the stream is marked REFRESH and its result goes to
        // refreshLoader.
        pageHolder?.view?.refresh?.link?.let { link ->
            link.streamType = StreamType.REFRESH
            val resolved = LinkResolver().openLink(link, this)
            StreamCache.subscribe(
                resolved,
                refreshLoader,
            )
        }
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        SpidViewBinder.addMenuActions(menu, this, pageHolder?.view)
        optionsMenu = menu
        // Only the first native SELECT action adds a close item; the return stops the loop there.
        pageHolder?.view?.actions?.forEach { action ->
            if (action.link?.type == LinkItem.LinkType.NATIVE &&
                action.link?.url == LinkItem.LinkScheme.SELECT.scheme
            ) {
                closeMenuItem =
                    menu.add(
                        R.string.app_cancel,
                    ).apply {
                        val idByName =
                            BaseApplication.instance.components().ui.resourceHolderRef.resolve(
                                null,
                                "ic_close",
                            )
                        icon = SpidViewBinder.getTintedDrawable(context, idByName)
                        setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                        setOnMenuItemClickListener {
                            // Closing pops the back stack rather than just leaving selection mode.
                            activity?.supportFragmentManager?.popBackStackImmediate()
                            true
                        }
                        setVisible(false)
                    }
                return
            }
        }
    }

    /**
     * Handles each paging response: it moves nextPage forward and appends the new items.
     */
    private fun applyFirstPage(view: SpidView) {
        nextPage = view.nextPage
        view.sections?.let { sections ->
            // Skip items whose uuid is already loaded in the adapter.
            toItems(sections)
                ?.filterNot { item ->
                    val contentItem = item.payload as? ContentItem
                    // Items without a uuid are always added; items with a uuid are added only if
                    // no adapter entry has the same one.
                    contentItem?.uuid != null &&
                        selectableAdapter.entries.any {
                            (it.payload as? ContentItem)?.uuid == contentItem.uuid
                        }
                }?.let { pageItems ->
                    addItems(ArrayList(pageItems))
                }
        }
    }

    private fun refreshWith(view: SpidView) {
        this.view?.let { SpidViewBinder.setupHeader(this, it, pageHolder?.view) }
        // Both the page view and the field are updated, so later paging and refreshes continue
        // from the refreshed content.
        pageHolder?.view?.nextPage = view.nextPage
        nextPage = view.nextPage
        pageHolder?.view?.refresh = view.refresh
        // The selection is cleared before replaceItems, so submit is re-enabled only when the
        // minimum is 0 or less.
        selectableAdapter.selectedItems.clear()
        selectableAdapter.enableCheckbox = true
        submitButton?.isEnabled = selectableAdapter.selectedItems.size >= minimumElements
        replaceItems(
            toItems(view.sections),
            true,
        )
        refreshLayout?.isRefreshing = false
    }

    private fun loadNextPage() {
        // Does nothing when there is no next page or it has no link.
        nextPage?.link?.let { link ->
            link.streamType = StreamType.PAGING
            val resolved = LinkResolver().openLink(link, this)
            StreamCache.subscribe(
                resolved,
                pageCallback,
            )
        }
    }

    private fun submitSelection() {
        // Each selected ContentItem with a name becomes a parameter with value true; unnamed items
        // are dropped, and the link is then dispatched.
        pageHolder?.view?.getAction(Action.ActionType.SELECTABLE_SUBMIT)?.link?.let { link ->
            val parameters =
                selectableAdapter.selectedItems
                    .mapNotNull { it.payload as? ContentItem }
                    .mapNotNull {
                        it.name?.let { name ->
                            AdditionalParameter(name, true)
                        }
                    }
            link.additionalParameters = parameters
            LinkDispatcher.dispatchLink(link, this)
        }
    }

    /**
     * Returns the page layout resource resolved in layoutId.
     */
    final override fun getItemCountOverride(): Int = layoutId
}
