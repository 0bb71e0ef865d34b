package app.ui

/** A repository's LinkResult run through the stream cache under its stream id (no id: never cached). */
fun StreamCache.subscribeWithDefaults(request: LinkResult, sl: StreamListener2? = null) =
    subscribeWithDefaults(CachedStream(request.streamId ?: StreamKey(StreamKey.NO_ID), request.link), sl)
