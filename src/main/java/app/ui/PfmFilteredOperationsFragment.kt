/*
 * Shows a paged list of PFM operations narrowed by two optional flags from its arguments. One flag
 * requires the category's isCategoryToCategorize value to match, and the other excludes operations
 * whose isChecked equals it. The flags go both to the repository request and to local filtering in
 * matchesFilters, which runs when the page changes and when sections are built. buildSections puts
 * a count header, drawn by OperationCountHeader, before the base sections. Only the
 * unchecked-filter tab gets an options menu, and its check-all item opens the dialog for all
 * selected accounts.
 */
package app.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.cic_prod.bad.R

class PfmFilteredOperationsFragment : AccountOperationsFragment() {

    /**
     * This is null when the argument is absent or not a Boolean, and null turns the filter off.
     */
    private val categorizeFilter by lazy {
        arguments?.getSerializable(EXTRA_HAS_FILTER_TO_CATEGORIZE_OPERATIONS) as? Boolean
    }

    private val uncheckedFilter by lazy {
        arguments?.getSerializable(EXTRA_HAS_FILTER_UNCHECKED_OPERATIONS) as? Boolean
    }

    override fun getLayoutId() = R.layout.re_fragment_pfm_filtered_operations_shimmer

    override fun getHeaderConfig(): OperationsHeaderModel? {
        return null
    }

    override fun createRequest(paginationKey: Boolean): CachedStream {
        return PfmRepository().getFilteredOperations(paginationKey, page?.paginationKey, uncheckedFilter, categorizeFilter)
    }

    override fun notifyAdapterChanged() {
        // Rebuilds the list when some operations match the filters, otherwise shows the empty state.
        val page = page
        if (page == null) return
        val operations = page.operations
        if (operations == null) return
        // The cast assumes every page item is a PfmOperation; any other type throws
        // ClassCastException.
        val filteredOperations = operations.filter { transaction -> matchesFilters(transaction as PfmOperation) }
        if (filteredOperations.isNotEmpty()) {
            // The whole list is passed on, because buildSections drops non-matching operations
            // itself.
            buildItems(ArrayList(operations))
        } else {
            // When nothing matches, the page is emptied and sent through the dispatcher under a
            // placeholder key, so the empty state is drawn from an empty page.
            page.operations = ArrayList()
            clearItems()
            val itemsAdapter = eventDispatcher
            if (itemsAdapter != null) {
                itemsAdapter.dispatch(StreamKey("NO_ID"), SuccessResponse(page))
            }
            return
        }
    }

    private fun matchesFilters(operation: PfmOperation): Boolean {
        // A null category compares as null, so with the flag set such an operation never matches
        // and is excluded.
        if (categorizeFilter != null && categorizeFilter != operation.category?.isCategoryToCategorize) return false
        // With uncheckedFilter true, checked operations are dropped; with false, unchecked ones
        // are.
        if (uncheckedFilter != null && uncheckedFilter == operation.isChecked) return false
        return true
    }

    override fun buildSections(items: List<Transaction>): ArrayList<PagingItem> {
        val operations = items.map { operation -> operation as PfmOperation }
        val excludedOperations = operations.filter { operation -> !matchesFilters(operation) }
        val includedOperations = operations.filter { operation -> matchesFilters(operation) }
        // totalCount is read only when the page is a PfmSettingsResponse; otherwise it is 0.
        val totalCount = (page as? PfmSettingsResponse)?.totalCount ?: 0
        val filteredCount = excludedOperations.size
        val sections = super.buildSections(ArrayList(includedOperations))
        // The header shows the total minus the operations excluded locally from this page; e.g. a
        // total of 40 with 3 excluded shows 37.
        sections.add(0, PagingItem(TYPE_HEADER_COUNT, totalCount - filteredCount, false))
        return sections
    }

    override fun createHolder(itemType: Int): BaseItemView {
        return when (itemType) {
            // Only this view type gets OperationCountHeader; every other type goes to the base
            // class.
            TYPE_HEADER_COUNT -> OperationCountHeader(context)
            else -> super.createHolder(itemType)
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.re_pfm_categorization_count)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_check_all) {
            // Passing no account makes the dialog count over all selected accounts.
            activity?.let { PfmCheckAllDialogs.checkAll(it) }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The menu appears only when the unchecked filter is exactly true, so the to-categorize
        // tab shows no check-all item.
        setHasOptionsMenu(uncheckedFilter == true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.re_menu_check_all, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    companion object {
        private val TYPE_HEADER_COUNT = -5600
        val EXTRA_HAS_FILTER_TO_CATEGORIZE_OPERATIONS = "EXTRA_HAS_FILTER_TO_CATEGORIZE_OPERATIONS"
        val EXTRA_HAS_FILTER_UNCHECKED_OPERATIONS = "EXTRA_HAS_FILTER_UNCHECKED_OPERATIONS"
    }
}
