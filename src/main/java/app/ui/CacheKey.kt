package app.ui

/** The id-keyed key of the stream and memory caches; StreamKey holds it. */
typealias CacheKey = StreamKey
