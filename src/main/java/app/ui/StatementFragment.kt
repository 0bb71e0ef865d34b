/*
 * Lists a card's operations for one statement month. The card and month come from the host
 * activity's intent and are used to build the request stream, and the card's amount feeds the
 * header.
 */
package app.ui

import com.cic_prod.bad.R

@Suppress("unused")
class StatementFragment : AccountOperationsFragment() {

    /**
     * Set by CardStatementActivity.createIntent under the same key.
     */
    val monthProvider: String? by lazy {
        activity?.intent?.getSerializableExtra("EXTRA_MONTH") as String?
    }

    val cardProvider: CardAccount? by lazy {
        activity?.intent?.getSerializableExtra("EXTRA_ACCOUNT_CARD") as CardAccount?
    }

    override fun getTitleText(): String? = account?.name?.toTitleCase()

    override fun getTitle(): String = getString(R.string.BadLabelReleve)

    override fun getHeaderConfig(): OperationsHeaderModel? {
        // Yields null when the intent has no card or the card has no amount.
        return cardProvider?.amount?.let {
            OperationsHeaderModel(
                    amount = it,
                    forceNormal = true
            )
        }
    }

    override fun createRequest(refresh: Boolean): CachedStream {
        return AccountStreams().cardOperationsStream(account, monthProvider, cardProvider, page?.paginationKey, refresh)
    }
}
