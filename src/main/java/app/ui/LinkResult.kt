package app.ui

import io.reactivex.Observable

/** A request stream and the key it is cached under. */
class LinkResult(val streamId: CacheKey? = null, val observable: Observable<out LinkResponse>? = null) {
    /** The stream as UserRepository chains it (flatMap, zip): an absent one is empty. */
    @Suppress("UNCHECKED_CAST")
    val link: Observable<LinkResponse>
        get() = (observable ?: Observable.empty<LinkResponse>()) as Observable<LinkResponse>
}
