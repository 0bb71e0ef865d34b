package app.ui

/** The review prompt's name for io.reactivex.Observable (a source of values). */
typealias ValueSource<T> = io.reactivex.Observable<T>

/** A keyed stream (CachedStream) as the review prompt names it. */
typealias ResponseStream = CachedStream

/** Opens the stream in the stream cache with [sl] as its listener. */
fun CachedStream.subscribeWithDefaults(sl: StreamResultListener? = null) = StreamCache.subscribeWithDefaults(this, sl)
