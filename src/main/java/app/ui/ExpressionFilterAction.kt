/*
 * Makes the service's request a rule preview of the given expression for its user.
 */
package app.ui

internal class ExpressionFilterAction(
    private val expression: String?) : (UserApiService) -> Unit {
    override fun invoke(webService: UserApiService) {
        webService.single = webService.userApi.previewRule(webService.userId, expression)
    }
}
