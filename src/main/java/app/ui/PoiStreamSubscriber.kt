/*
 * Turns POI search results into map updates for the owning PoiMapFragment. handleEvent keeps one
 * POI per address, then reads a PoiFocusRequest from the owner's mapController2 cache. It uses
 * that request to choose between focusing one POI, showing a relocated list, rebinding the
 * selected POI and showing the plain list. Flags it acts on are cleared afterwards, so each
 * request is handled once.
 */
package app.ui

class PoiStreamSubscriber(
    private val owner: PoiMapFragment,
    input: PresenterInput,
    repository: PresenterRepository
) : Presenter(input, repository) {
    override fun handleEvent(key: StreamKey, event: SuccessResponse) {
        val searchResult = event.response as? PoiSearchResult
        val pois = searchResult?.pois
        // Null when the response is not a PoiSearchResult or carries no list.
        val agenciesFound: ArrayList<Branch>? = when {
            pois != null -> {
                val set = HashSet<String?>()
                val res = ArrayList<Branch>()
                // Keeps a single POI per address
                for (branch in pois) {
                    // The first POI per address wins, in list order, and all POIs with a null
                    // address collapse into one; addresses A, A, B give two POIs.
                    if (set.add(branch.location?.address)) res.add(branch);
                }
                res
            }
            else -> null
        }
        val focusRequest = owner.mapController2.cache.findValue("POIS_UPDATE_STREAM_ID") as? PoiFocusRequest
        val poiToFocus = focusRequest?.poiToFocus
        // A pending POI to focus takes precedence over relocation.
        if (focusRequest != null && poiToFocus != null) {
            owner.focusItem(agenciesFound, poiToFocus)
            focusRequest.poiToFocus = null
        } else if (focusRequest != null && focusRequest.isRelocation) {
            owner.showItems(agenciesFound, true)
            focusRequest.isRelocation = false
        } else {
            // Only rebinds the card if the selected POI is still among the results; otherwise the
            // list is shown, relative to the user if the request asks for that.
            if (agenciesFound != null && agenciesFound.contains(
                    owner.selectedPoi
                ) && (focusRequest == null || !focusRequest.isRelocation)
            ) {
                owner.selectedPoi?.let { owner.bindPoiDetails(it) }
            } else {
                owner.showItems(agenciesFound, focusRequest?.isRelativeToUser ?: false)
            }
        }
    }
}
