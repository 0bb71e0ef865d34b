/*
 * Shows a list of operations passed in through the host activity's intent instead of loading them.
 * The request is an already-completed stream that emits one empty SuccessResponse, so the list
 * comes from getOperationsOf, which returns the intent's list or an empty one. Items are marked as
 * not retryable and no header is shown.
 */
package app.ui

import io.reactivex.Observable

class OperationsFragment : AccountOperationsFragment() {
    override fun getTitleText(): String? {
        return account?.name?.toTitleCase()
    }

    override fun getOperationsOf(webSource: Any?): ArrayList<Transaction> {
        operations?.let {
            return it
        }
        return arrayListOf()
    }

    /**
     * Read once, on first access, from the activity intent's EXTRA_OPERATIONS; later calls reuse
     * that value.
     */
    val operations: ArrayList<Transaction>? by lazy {
        (activity?.intent?.getSerializableExtra("EXTRA_OPERATIONS") as? ArrayList<Transaction>)
    }

    override fun createRequest(isRefresh: Boolean): CachedStream {
        return CachedStream(stream = Observable.just(SuccessResponse()))
    }

    override fun createStatusView(error: Int, isDelayed: Boolean): BaseSelectableItem {
        return NonSelectableItem(context, error)
    }

    override fun buildSections(response: List<Transaction>): ArrayList<PagingItem> {
        // Each section item is kept as it is, with retryable turned off.
        return super.buildSections(response).mapTo(arrayListOf()) { it.also { item -> item.retryable = false } }
    }

    override fun getHeaderConfig(): OperationsHeaderModel? {
        return null
    }
}
