package app.ui

// The app's request runner is StreamCache (subscribe, invalidate, close, subscribeWithDefaults,
// instance); ApiRequests is the name its callers use.
typealias ApiRequests = StreamCache

/** Runs the stream once, unshared; its results reach the listener. */
fun StreamCache.doRequest(cs: CachedStream, sl: StreamResultListener? = null) = subscribeWithDefaults(cs, sl)

/** A LinkResult (repository request) run the same way, under its stream id. */
fun StreamCache.doRequest(request: LinkResult, sl: StreamResultListener? = null) = subscribeWithDefaults(request.toCachedStream(), sl)

fun StreamCache.execute(request: LinkResult, sl: StreamResultListener? = null) = doRequest(request, sl)

fun LinkResult.toCachedStream(): CachedStream = CachedStream(streamId ?: StreamKey(StreamKey.NO_ID), link)
