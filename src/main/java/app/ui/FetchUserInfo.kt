/*
 * Command that sets the proxy's single to a fetchUserInfo call for its userId.
 */
package app.ui

object FetchUserInfo : ((UserApiService) -> Unit) {
    override fun invoke(proxy: UserApiService) {
        proxy.single = proxy.getUserApi().fetchUserInfo(proxy.userId)
    }
}
