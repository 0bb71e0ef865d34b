package app.ui

import io.reactivex.Observable

/** A request stream and the key it is cached under. */
class LinkResult(val streamId: CacheKey? = null, val observable: Observable<out LinkResponse>? = null)
