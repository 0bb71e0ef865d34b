/*
 * Makes the service's request a fetch of the user's settings from userApi.
 */
package app.ui

internal object FetchAllAction : (UserApiService) -> Unit {
    override fun invoke(webService: UserApiService) {
        webService.single = webService.userApi.getSettings(webService.userId)
    }
}
