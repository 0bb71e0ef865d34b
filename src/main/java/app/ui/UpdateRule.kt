/*
 * Command that sets the proxy's single to an updateRule call that replaces rule ruleId with
 * pfmRule for its userId.
 */
package app.ui

class UpdateRule(private val ruleId: String, private val pfmRule: CategoryRule) : ((UserApiService) -> Unit) {
    override fun invoke(proxy: UserApiService) {
        proxy.single = proxy.userApi.updateRule(proxy.userId, ruleId, pfmRule)
    }
}
