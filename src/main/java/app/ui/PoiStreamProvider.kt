/*
 * Drives point-of-interest searches. updatePois stores a PoiFocusRequest in the provider's cache
 * under POIS_UPDATE_STREAM_ID and pushes a REFRESH state. createPoisUpdateStream reads that
 * request back and builds a cached BranchSearchRequest stream whose key encodes the focus, display
 * mode and opening-day filters. createFilteredPoisStream maps that search result, adding ATM
 * copies of POIs that have a cash dispenser. Without a prior updatePois, both create methods
 * return null.
 */
package app.ui

import android.location.Location
import com.google.gson.reflect.TypeToken

class PoiStreamProvider : CachedRequests() {
    companion object {
        fun updatePois(
            poiStreamProvider: PoiStreamProvider,
            focus: Location? = null,
            address: String? = null,
            poi: Branch? = null,
            isRestoration: Boolean = false,
            fromSwipe: Boolean = false
        ) {
            // The old entry is dropped first; the new request is then put straight into the LRU
            // cache under the same key.
            poiStreamProvider.invalidateCacheEntry(
                StreamKey("POIS_UPDATE_STREAM_ID")
            )
            poiStreamProvider.cache.cache.lruCache.put(
                StreamKey("POIS_UPDATE_STREAM_ID"),
                PoiFocusRequest(focus, address, poi, isRestoration, fromSwipe)
            )
            // Only subscribed keys that are NamedStringRequest instances get the REFRESH state;
            // other keys are skipped.
            StreamCache.emitState(
                ResultWrapper(RefreshState.REFRESH),
                StreamCache.stateSubjects.keys.toList().filterIsInstance<NamedStringRequest>()
            )
        }

        /**
         * Both preferences default to true. Agency off and ATM on gives ATM, agency on and ATM off
         * gives BRANCH, and both on or both off gives ALL.
         */
        private fun loadDisplayMode(): SearchScope {
            val getLocalPreference = { key: String, default: Boolean ->
                (PreferenceStore.getInstance().getValue(
                    key,
                    TypeToken.get(Boolean::class.javaPrimitiveType!!)
                ) ?: default) as Boolean?
            }
            val agencyDisplayed: Boolean = getLocalPreference("MUST_DISPLAY_AGENCY_PREF_KEY", true) ?: true
            val atmDisplayed: Boolean = getLocalPreference("MUST_DISPLAY_ATM_PREF_KEY", true) ?: true
            return when {
                !agencyDisplayed && atmDisplayed -> SearchScope.ATM
                agencyDisplayed && !atmDisplayed -> SearchScope.BRANCH
                else -> SearchScope.ALL
            }
        }
    }

    /**
     * The form the map and the location screen call: a new focus [focus] around which to search;
     * a search the user asked for is relative to the user, the first fix moves the map once.
     */
    fun updatePois(focus: Location? = null, isUserRequest: Boolean = false, isFirstLocation: Boolean = false) =
        PoiStreamProvider.updatePois(this, focus, isRestoration = isUserRequest, fromSwipe = isFirstLocation)

    /**
     * Sent to the search as the string "20".
     */
    private val poiSearchLimit: Int by lazy {
        20
    }

    /**
     * Null when no PoiFocusRequest is cached under the update id.
     */
    fun createPoisUpdateStream() = (cache.findValue("POIS_UPDATE_STREAM_ID") as? PoiFocusRequest)?.let {
        buildPoiSearchStream(it)
    }


    fun createFilteredPoisStream(): CachedStream? {
        return createPoisUpdateStream()?.stream?.map {
            when (it) {
                is SuccessResponse -> {
                    // Null when the response is not a PoiSearchResult or its pois list is null.
                    val foundPois = (it.response as? PoiSearchResult)?.pois?.let { pois -> ArrayList(pois) }
                    val displayMode = loadDisplayMode()
                    // A copy of each POI with a cash dispenser gets type ATM and is appended to a
                    // copy of the found list; the cached search result is left as it is. A null
                    // list stays null.
                    if (displayMode == SearchScope.ATM || displayMode == SearchScope.ALL) {
                        // Example: of three found POIs, one has a cash dispenser, so the list
                        // grows to four and the last entry is an ATM copy; in BRANCH mode the list
                        // stays at three.
                        val atmOnlyPois = foundPois?.filter {
                            // == true leaves out POIs whose hasCashDispenser is null.
                            it.hasCashDispenser == true
                        }?.map { GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(it), Branch::class.java) } ?: arrayListOf()
                        atmOnlyPois.forEach {
                            it.type = ChannelType.ATM
                        }
                        foundPois?.addAll(atmOnlyPois)
                    }
                    SuccessResponse(foundPois)
                }

                else -> it
            }
        }?.let {
            // Wrapped under the fixed filtered id, whatever the search key was.
            CachedStream(StreamKey("POIS_FILTERED_STREAM_ID"), it)
        }
    }

    private fun buildPoiSearchStream(poiFocusRequest: PoiFocusRequest?): CachedStream {
        // A missing preference counts as false, for both days.
        val monday = PreferenceStore.getInstance().getValue(
                "IS_OPEN_MONDAY_PREF_KEY",
                TypeToken.get(Boolean::class.javaPrimitiveType!!)
        ) as Boolean? ?: false
        val saturday = PreferenceStore.getInstance().getValue(
                "IS_OPEN_SATURDAY_PREF_KEY",
                TypeToken.get(Boolean::class.javaPrimitiveType!!)
        ) as Boolean? ?: false

        val displayedPoiType = loadDisplayMode()
        // Without a location, longitude and latitude are null and show up as "null" in the keys
        // below.
        val longitude = poiFocusRequest?.location?.longitude?.let(StreamIds::formatPrice)
        val latitude = poiFocusRequest?.location?.latitude?.let(StreamIds::formatPrice)
        val address = poiFocusRequest?.address
        // Each search parameter is in the key, so a new focus, display mode or day filter gets its
        // own cache entry, while the same inputs reuse one.
        val poisKey = StreamKey("POIS_STREAM_ID $longitude $latitude $address $displayedPoiType ${displayedPoiType.code} $monday $saturday")
        // The outer stream takes the POIS_SEARCH_ key, and the inner one the POIS_ key under which
        // withCache stores the response in this provider's cache.
        return CachedStream(
                StreamKey("POIS_SEARCH_STREAM_ID $longitude $latitude $address $displayedPoiType ${displayedPoiType.code} $monday $saturday"),
                CachedStream(
                        poisKey,
                        withCache(
                                poisKey,
                                BranchSearchRequest(
                                        displayedPoiType.code.toString(),
                                        longitude,
                                        latitude,
                                        address,
                                        poiSearchLimit.toString(),
                                        monday.toString(),
                                        saturday.toString()
                                ).asObservable(),
                                cache
                        )
                ).stream
        )

    }
}
