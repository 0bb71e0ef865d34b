/*
 * Dispatches stream results for a RecyclerView list. When canDispatch accepts the key, it updates
 * a paging adapter's load state; otherwise it falls back to the base routing. actionPending
 * records whether a load is running, so prepare calls onReady once and not again until a
 * non-loading result clears the flag.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerEventDispatcher(
    val recyclerView: RecyclerView,
    listener: EventListener,
    val errorListener: EventListener,
    handler: ActionHandler,
    interceptor: Filter<StreamKey, StreamResult, SuccessResponse>? = null
): EventDispatcher(listener, handler, interceptor), Preparable {

    private var actionPending = false

    abstract fun canDispatch(key: StreamKey?): Boolean
    abstract fun onReady()

    override fun dispatch(key: StreamKey, it: StreamResult) {
        if (!canDispatch(key)) {
            return super.dispatch(key, it)
        }
        actionPending = it is LoadingResult
        if (it is SuccessResponse) {
            (recyclerView.adapter as? PagingRecyclerAdapter)?.apply { loadState = PagingRecyclerAdapter.LoadState.IDLE }
            return handleEvent(key, it)
        }
        if (it is FailedResult && !actionPending) {
            (recyclerView.adapter as? PagingRecyclerAdapter)?.apply {
                loadState = PagingRecyclerAdapter.LoadState.ERROR
                // Shows an error row with empty message text, then reports the failure to
                // errorListener instead of the base listener.
                errorMessage = ""
                updateLoadingRow(entries, entries)
                notifyDataSetChanged()
            }
            errorListener.onFailure(it)
        }
    }

    final override fun prepare() {
        if (canDispatch(null) && !actionPending) { actionPending = true; onReady() }
    }

    final override fun isReady(): Boolean = canDispatch(null)
}
