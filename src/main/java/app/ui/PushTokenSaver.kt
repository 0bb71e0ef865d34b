package app.ui

import io.reactivex.Observable

/**
 * Mapper that loads the push preferences for the retrieved push token on success.
 */
internal class PushTokenSaver(private val category: String?) :
        Mapper<StreamResult, Observable<StreamResult>> {
    /**
     * Only a successful token lookup leads to a preference request. Other results are re-emitted
     * unchanged.
     */
    override fun map(response: StreamResult): Observable<StreamResult> {
        return when (response) {
            is SuccessResponse -> {
                // We have a push token, retrieve all function preference items.

                val pushToken = response.response as String
                // A null category is passed on as is. The request runs on the secondary config.
                return TokenCategoryRequest(pushToken, category).
                        toObservable.
                        subscribeOn(ConfigHolder.secondaryConfig)
            }
            else -> Observable.just(response)
        }
    }
}
