package app.ui

import io.reactivex.Observable

/**
 * Common informational data streams.
 */
class InfoStreams : CachedRequests() {

    /**
     * Loads the advisor info data stream, optionally combined with the web callback availability.
     */
    fun advisorInfoStream(loadAvailability: Boolean = false): CachedStream {
        // The same key serves as the stream id and the cache key for the advisor request below.
        val id = StreamKey("ADVISOR_INFO_STREAM_ID")
        // Load the advisor info through the cache.
        val cachedRequest = withCache(StreamKey("ADVISOR_INFO_STREAM_ID"), ConsRequest().asObservable(),
                                                                          this.cache)

        // If we need the web callback availability, load it in parallel.
        val availability: Observable<StreamResult> = when(loadAvailability) {
            // The web callback status is zipped with the advisor info, so the advisor result is
            // only delivered once this stream has emitted too.
            true -> ScheduleStreams().webCallbackStream()  // Refresh the web callback status in the background.
            // Without availability, zip still needs a second source. This single SuccessResponse
            // lets MergeResponses reach its success branch.
            false -> Observable.just(SuccessResponse())
        }

        // MergeResponses returns the first result, so subscribers see the advisor info, with the
        // callback flag set in place.
        // combineLatest, not zip: the request sends loading first, and zip would pair only that
        // with the single availability item.
        val combined = Observable.combineLatest(cachedRequest,
                                      availability,
                                      MergeResponses) // Combine the results.

        return CachedStream(id, combined)
    }

    /**
     * Loads the faq stream.
     */
    fun faqStream(): CachedStream {
        return CachedStream(StreamKey("FAQ_STREAM_ID"),
                            withCache(StreamKey("FAQ_STREAM_ID"), FaqRequest().toObservable, this.cache))
    }

    /**
     * Loads the mail address stream.
     */
    fun mailAddressStream(): CachedStream {
        return CachedStream(StreamKey("MAIL_ADDRESS_ID"),
                            withCache(StreamKey("MAIL_ADDRESS_ID"), DefaultRequest().toObservable, this.cache))
    }

    companion object {

        /**
         * Loads the appointment page data stream.
         */
        fun appointmentStream(): CachedStream {
            val id = StreamKey("APPOINTMENT_STREAM_ID")
            // This request is not passed through withCache.
            val result = LstrdvPageRequest().asObservable()
            return CachedStream(id, result)
        }
    }
}
