/*
 * Command that sets the proxy's single to a deleteRule call whose completion is mapped to Unit.
 */
package app.ui

class DeleteRule(private val ruleId: String) : ((UserApiService) -> Unit) {
    override fun invoke(proxy: UserApiService) {
        proxy.single = proxy.userApi.deleteRule(proxy.userId, ruleId).toSingleDefault(Unit)
    }
}
