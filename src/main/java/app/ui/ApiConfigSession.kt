/*
 * Turns an API configuration success into a session Observable built from a configured
 * UserApiService; any other response is re-emitted unchanged.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ApiConfigSession(
    private val webservice: UserApiService.() -> Unit
) : Function<LinkResponse, Observable<LinkResponse>> {

    override fun apply(response: LinkResponse) = toSession(response)

    internal fun toSession(response: LinkResponse): Observable<LinkResponse> =
        if (response is LinkResponseSuccess) {
            (response.response as ApiConfigurationResponse).run {
                // The authorization value joins token type and token with one space, e.g. type "T"
                // and token "abc" give "T abc".
                val webService = UserApiService(rootUrl, userId, tokenType + ' ' + token)
                // The action runs before createSource so it can set the service's request first.
                webService.webservice()
                Observable.create(SessionCheckedSource(webService, webService.createSource()))
            }
        } else {
            Observable.just(response)
        }
}
