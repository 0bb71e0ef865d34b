/*
 * Command that sets the proxy's single to an updateSettings call carrying these settings for its
 * userId.
 */
package app.ui

class SaveSettings(private val settings: PfmSettings) : ((UserApiService) -> Unit) {
    override fun invoke(proxy: UserApiService) {
        proxy.single = proxy.userApi.updateSettings(proxy.userId, settings)
    }
}
