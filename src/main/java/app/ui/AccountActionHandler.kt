/*
 * Confirming the dialog builds a cached stream that maps an account-selection page for this
 * account. It hands that stream to the stream cache together with the current transaction and
 * notification stream keys, and routes to the account tabs screen when the update succeeds.
 * Cancelling only dismisses the dialog.
 */
package app.ui

class AccountActionHandler(private val owner: AccountsFragment,
                           private val account: Account?,
                           private val item: ListItem) : DialogActionListener {
    override fun onConfirm(dialog: BaseDialog) {
        val repository = PfmRepository()
        // The account must be a non-null BankAccount2, or this cast throws.
        val pfmAccount = account as BankAccount2
        val fetcher = AccountSelectionPage(webId = pfmAccount.webid, isSelected = true).asObservable()
                .map(AccountSelectionMapper(repository, pfmAccount, true))
        val stream = CachedStream(StreamKey("PFM_ACCOUNTS_SELECTION_UPDATE_STREAM_ID"), fetcher)
        // Keys of the transaction streams and of the notifications stream
        val condition = StreamCache.instance.stateSubjects.keys.filter { key ->
            key is TransactionFilter || key.id == "NOTIFICATIONS_STREAM_ID"
        }
        // The keys are read before this call, so only streams already cached at this moment are
        // included.
        val streamId = StreamCache.instance.invalidate(stream, condition)
        val event1 = DialogAction(owner)
        StreamCache.instance.subscribeWithDefaults(streamId, object : EventDispatcher(event1, LoadingDialogAction(owner)) {
            override fun handleEvent(key: StreamKey, exchange: SuccessResponse) {
                AccountTabsActivity.routeToScreen(owner.context, account, item.viewType)
            }
        })
    }

    override fun onDialogEvent(dialog: BaseDialog) {}

    override fun onCancel(dialog: BaseDialog) {
        // Only cancel closes the dialog explicitly; onDialogEvent does nothing.
        dialog.dismiss()
    }
}
