/*
 * Passes stream successes to the fragment. It sends the first POI of a PoiSearchResult, or null
 * for any other response or an empty list, and showBranch ignores null.
 */
package app.ui

class BranchDetailsLoader(
        private val fragment: BranchDetailsFragment,
        onError: EventListener, onUserAction: ActionHandler
) : EventDispatcher(onError, onUserAction) {

    override fun handleEvent(key: StreamKey, successResponse: SuccessResponse) {
        fragment.showBranch(
                (successResponse.response as? PoiSearchResult)?.pois?.firstOrNull() as Branch?
        )
    }
}
