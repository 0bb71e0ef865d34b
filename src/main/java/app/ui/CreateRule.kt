/*
 * Command that loads the proxy's single with a createRule call for its userId.
 */
package app.ui

class CreateRule(private val pfmRule: CategoryRule) : ((UserApiService) -> Unit) {

    override fun invoke(proxy: UserApiService) {
        proxy.single = proxy.userApi.createRule(proxy.userId, pfmRule)
    }
}
