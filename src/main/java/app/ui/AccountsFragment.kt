package app.ui

import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The accounts overview of the Accounts tab: the accounts list (AccountStreams.accountsStream), one
 * line an account with its name and balance, and its cards' deferred-debit months. A tap opens the
 * account as the Home widget does (AccountTabsActivity.routeToScreen with the row's view type).
 * Loading, error with retry and the empty state come from [AccountsLoaderFactory]. With the budget
 * (PFM) feature, the PFM status (AccountsResponseCallback) puts the budget's maintenance card above
 * the accounts; with the budget on, an account that may join it and is not in it asks first, in the
 * budget dialog (AccountActionHandler), to join it, then opens.
 */
class AccountsFragment : RecyclerFabFragment() {

    private var accounts: List<Account> = emptyList()
    private var lines: List<Pair<Account, PagingItem>> = emptyList()
    private val loader by lazy { AccountsLoaderFactory(this).invoke() }
    private var pfmStatus: PfmInitHolder? = null
    private var maintenanceCard: PromoCard? = null
    private var pfmAccounts: List<BankAccount2> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshAccounts()
        if (FeatureFlags.hasPfmFeature(true))
            StreamCache.subscribeWithDefaults(PfmRepository.getStatusStream(), AccountsResponseCallback(this))
    }

    /** Subscribes the accounts list; the error retry calls it again. */
    fun refreshAccounts() {
        StreamCache.subscribeWithDefaults(AccountStreams().accountsStream(), loader)
    }

    /** Keeps the PFM status; while the budget is in maintenance, its card shows above the accounts. */
    fun showMaintenance(status: PfmInitHolder?) {
        pfmStatus = status
        maintenanceCard = status?.takeIf { it.pfmInit.isInMaintenanceMode }?.let { PfmRepository.buildMaintenanceCard(it) }
    }

    /** The accounts shown again with the status; with the budget on, its accounts (PFMPRC) and whether each is in it. */
    fun onPfmInitLoaded() {
        reloadAccounts()
        if (pfmStatus?.pfmInit?.let { it.userInfos == UserInfoState.pfm_enabled && !it.isInMaintenanceMode } != true) return
        StreamCache.subscribeWithDefaults(AccountStreams().bankConnectionsStream(), object : EventDispatcher() {
            override fun handleEvent(key: StreamKey, result: SuccessResponse) {
                pfmAccounts = (result.response as? AccountList2<*>)?.accounts.orEmpty().filterIsInstance<BankAccount2>()
            }
        })
    }

    fun onAccountsLoaded(list: AccountList2<*>) {
        accounts = ArrayList(list.accounts)
    }

    /**
     * Shows the accounts last loaded: a line an account with its balance, then a line for each
     * deferred-debit month of its cards (M, then M-1) with the month's amount.
     */
    fun reloadAccounts() {
        lines = accounts.flatMap { account ->
            listOfNotNull(
                account to PagingItem(ACCOUNT_LINE, Pair(account.name, account.getAmount(false)), true),
                account.enc_amount_m?.let { account to PagingItem(CARDS_M, Pair(cardsTitle(account.enc_date_m), it), true) },
                account.enc_amount_m_1?.let { account to PagingItem(CARDS_M_1, Pair(cardsTitle(account.enc_date_m_1), it), true) })
        }
        val card = maintenanceCard?.let { PagingItem(MAINTENANCE_CARD, it, false) }
        replaceItems(ArrayList(listOfNotNull(card) + lines.map { it.second }), true)
    }

    private fun cardsTitle(month: SmartDate?): String =
        "Cartes à débit différé " + (month?.date?.let { SimpleDateFormat("MM/yyyy", Locale.FRANCE).format(it) } ?: "")

    override fun createHolder(viewType: Int): BaseItemView =
        if (viewType == MAINTENANCE_CARD) NotificationView(requireContext(), Impls(NoticeType.DEFAULT, false, false, true, true))
        else BadTextViewHolder(context)

    /** A row's action: the account's screen, or for a cards line the cards of that month. */
    override fun bindItem3(item: Any?, view: PagingViewHolder, model: PagingItem) {
        val account = lines.firstOrNull { it.second === model }?.first ?: return
        val pfmAccount = pfmAccounts.firstOrNull { it.webid == account.webid }
        if (pfmAccount != null && pfmAccount.isIsPFMEligible && pfmAccount.isSelected != true) {
            Dialogs.showDialogSafely(this, ValidateDialog.create(ValidateArgs("Gestion de budget",
                "Ajouter ce compte à votre budget ?", "Ajouter", "Annuler"), AccountActionHandler(this, pfmAccount, model)), null)
            return
        }
        AccountTabsActivity.routeToScreen(requireContext(), account, model.viewType)
    }

    private companion object {
        const val ACCOUNT_LINE = -5501
        const val CARDS_M = -5512
        const val CARDS_M_1 = -5513
        const val MAINTENANCE_CARD = -5520
    }
}
