/*
 * Shows maintenance from the response, null unless it is a PfmInitHolder, then reports init
 * loaded.
 */
package app.ui

class AccountsResponseCallback(private val owner: AccountsFragment) : EventDispatcher() {
    override fun handleEvent(key: StreamKey, exchange: SuccessResponse) {
        val exchange2 = exchange.response as? PfmInitHolder
        owner.showMaintenance(exchange2)
        owner.onPfmInitLoaded()
    }
}
