/*
 * Makes the service's request a fetch of the user's rules through api.
 */
package app.ui

internal object FetchRulesAction : (UserApiService) -> Unit {
    override fun invoke(webService: UserApiService) {
        webService.single = webService.api.getRules(webService.userId)
    }
}
