/*
 * Receives the RIB list response, casts its payload to RibIbanMap and hands the map to
 * RibListFragment.populateRibs. Errors, loading and empty state go to the delegates given to
 * EventDispatcher.
 */
package app.ui

class RibListCallback(private val fragment: RibListFragment, errorPresenter: EventListener, loadingDialogController: ActionHandler, emptyStateDelegate: Filter<StreamKey, StreamResult, SuccessResponse>?) : EventDispatcher(errorPresenter, loadingDialogController, emptyStateDelegate) {

    override fun handleEvent(key: StreamKey, response: SuccessResponse) {
        val items = (response.response as RibIbanMap).ribIbans
        RibListFragment.populateRibs(fragment, items)
    }
}
