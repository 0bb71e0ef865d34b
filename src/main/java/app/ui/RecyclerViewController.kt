/*
 * Builds a RecyclerEventDispatcher around a RecyclerView whose snackbar action refreshes the
 * adapter. The adapter is read only when that action runs, and it must be a PagingRecyclerAdapter
 * by then.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewController(
    recyclerView: RecyclerView, eventListener: EventListener, actionHandler: ActionHandler,
    stateHandler: LoadStateHandler?,
) : RecyclerEventDispatcher(
    recyclerView, eventListener,
    SnackbarPresenter({ recyclerView },
        { (recyclerView.adapter as PagingRecyclerAdapter).refresh() }), actionHandler, stateHandler
)
