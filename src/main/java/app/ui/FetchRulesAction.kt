package app.ui

internal object FetchRulesAction : (UserApiService) -> Unit {
    override fun invoke(webService: UserApiService) {
        // Stores the request for the user's rules in single.
        webService.single = webService.userApi.getRules(webService.userId)
    }
}
