package app.ui

import android.os.Bundle

/**
 * "Comptes sélectionnés" of the budget settings (SelectedAccountsFragment): the PFM accounts
 * (AccountStreams.bankConnectionsStream), one checkable account line each, ticked when the account
 * counts in the budget. Ticking or unticking a line (CheckboxAccountView stores the state on the item
 * and binds it again) sends the new state (AccountSelectionPage); the account takes it once the
 * server has accepted it (AccountCheckedMapper).
 */
class SelectedAccountsList : BaseRecyclerFragment2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamCache.subscribeWithDefaults(AccountStreams().bankConnectionsStream(), object : EventDispatcher() {
            override fun handleEvent(key: StreamKey, result: SuccessResponse) {
                val accounts = (result.response as? AccountList2<*>)?.accounts.orEmpty().filterIsInstance<BankAccount2>()
                replaceItems(accounts.mapTo(ArrayList<PagingItem>()) { CheckableItem(ACCOUNT_LINE, it, it.isSelected == true) }, true)
            }
        })
    }

    override fun createHolder(viewType: Int) = CheckboxAccountView(requireContext(), viewType)

    override fun bindItem3(item: Any?, holder: CellData, model: PagingItem) {
        val account = item as? BankAccount2 ?: return
        val line = model as? CheckableItem ?: return
        val update = AccountSelectionPage(webId = account.webid, isSelected = line.isChecked).asObservable()
                .map(AccountCheckedMapper(account, line))
        StreamCache.subscribeWithDefaults(CachedStream(StreamKey("PFM_ACCOUNTS_SELECTION_UPDATE_STREAM_ID"), update))
    }

    private companion object {
        const val ACCOUNT_LINE = -5501
    }
}
