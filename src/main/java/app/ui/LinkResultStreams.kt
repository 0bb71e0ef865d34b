package app.ui

/** The request as a CachedStream (its key, or none, and its stream), so the stream cache can run it. */
fun LinkResult.asCachedStream(): CachedStream = CachedStream(streamId ?: StreamKey(StreamKey.NO_ID), link)

/** Runs a repository's LinkResult through the stream cache like any CachedStream. */
fun StreamCache.subscribeWithDefaults(result: LinkResult, listener: StreamResultListener? = null) =
    subscribeWithDefaults(result.asCachedStream(), listener)
