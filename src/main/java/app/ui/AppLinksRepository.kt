/*
 * Resolves an app-link configuration for a URL by watching the loader's result stream and skipping
 * loading states. Each finished load either fails or emits a configuration built from the first
 * listed link whose url contains the requested one.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.Single

class AppLinksRepository(private val loader: AbstractServiceRequest = GetRequest()) : CachedRequests(),
        DateField.DateLoader {
    override fun load(url: String): Observable<AppLinksConfigurationModel> {
        return loader.observe()
                .filter { it !is LoadingResult }
                .flatMapSingle { stream ->
                    if (stream !is FailedResult) {
                        // Any result that is neither loading nor failed is cast to SuccessResponse
                        // carrying AppLinksResponse; another type throws inside flatMapSingle and
                        // errors the stream.
                        val serviceResponse = stream as SuccessResponse
                        val response = serviceResponse.response as AppLinksResponse
                        // the first configured link whose url contains the requested one
                        val link = response.appLinks.firstOrNull { it.url.contains(url) }
                        if (link == null) {
                            Single.error<AppLinksConfigurationModel>(Exception())
                        } else {
                            // Null flags default to: open session false; strong channel, read-only
                            // authentication and session invalidation true.
                            Single.just(AppLinksConfigurationModel(link.redirectUri,
                                    link.canUseOpenSession ?: false,
                                    link.strongChannelRequired ?: true,
                                    link.isReadOnlyAuthentication ?: true,
                                    link.shouldInvalidateSession ?: true))
                        }
                    } else {
                        Single.error<AppLinksConfigurationModel>(stream.throwable ?: Exception())
                    }
                }
    }
}
