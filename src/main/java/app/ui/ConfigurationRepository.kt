package app.ui

import io.reactivex.Observable

/**
 * The configuration loaded right after login, before the post-login requests read the features
 * (FeatureFlags): the server menu, which MenuResponseMapper stores on success. The menu stream
 * gives the cached menu (if any) first, then loading and the fresh answer, and does not complete;
 * only the fresh answer goes on, so the post-login steps run once.
 */
object ConfigurationRepository {
    fun configuration(): LinkResult =
        LinkResult(StreamKey("MENU_SERVICE_ID"), Observable.defer {
            val cached = if (MenuStream().getCacheEntry(StreamKey("MENU_SERVICE_ID")) != null) 1L else 0L
            MenuStream.getMenuStream().stream.filter { it !is LoadingResult }.skip(cached).take(1)
        })
}
