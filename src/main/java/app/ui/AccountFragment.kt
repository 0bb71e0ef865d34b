/*
 * Shows an account's details. The account from the activity intent drives a card stream, and the
 * CreditCard in its result becomes summary rows: balance, limit, available balance, then each
 * summary attribute. These rows are drawn as one header section of cells, followed by any
 * footnotes. The callback, with its error presenter and shimmer helper, is built once lazily and
 * reused by both the first load and retries.
 */
package app.ui

import com.cic_prod.bad.R

class AccountFragment: DetailBaseFragment()
{
    /**
     * Read once from the "EXTRA_ACCOUNT" intent extra, and null when there is no activity or no
     * extra.
     */
    private val accountSupplier = lazy { activity?.intent?.getSerializableExtra("EXTRA_ACCOUNT") as Account? }
    /**
     * Shared by onViewReady and reloadAccount, so a retry subscribes the same callback. The error
     * presenter's retry calls reloadAccount.
     */
    private val cardSupplier = lazy { AccountResponseCallback(ErrorPresenter(this, { reloadAccount(this) }), VersionGatedFragment(this, R.layout.re_fragment_account_characteristics_shimmer)) }

    override fun onViewReady()
    {
        super.onViewReady()
        val stream = AccountStreams().iCardStreamFor(accountSupplier.value)
        StreamCache.subscribeWithDefaults(stream, cardSupplier.value)
    }

    private fun showSections(response: LoanSummary)
    {
        response.sections.forEach { section ->

            val header = CharacteristicHeader()

            section.entries.forEach { entry ->
                val name = entry.key
                // A missing typed value falls back to the raw value, then to an empty string.
                val value = entry.typedValue ?: entry.value ?: ""
                header.addChildren(AccountCharacteristicCell(name, value))
            }

            addElement(header, null)
        }

        response.footNotes?.forEach { note ->
            addElement(ListFooter(note), null)
        }
    }

    private inner class AccountResponseCallback(listener: EventListener, dialogController: ActionHandler): EventDispatcher(listener, dialogController)
    {
        override fun handleEvent(key: StreamKey, response: SuccessResponse)
        {
            val message = response.response as ICardXmlResponse
            showAccount(this@AccountFragment, message.objects!!)
        }
    }

    companion object
    {
        private fun reloadAccount(fragment: AccountFragment)
        {
            val stream = AccountStreams().iCardStreamFor(fragment.accountSupplier.value)
            StreamCache.subscribeWithDefaults(stream, fragment.cardSupplier.value)
        }

        // Rows are added in a fixed order. The three money fields are skipped when null, but every
        // summary attribute gets a row even when its value is null.
        fun showAccount(fragment: AccountFragment, card: CreditCard)
        {
            val section = ArrayList<SummaryRow>()

            val balance = card.balance
            if(balance != null) section += SummaryRow(fragment.getStringSafe(R.string.c_account_balance), balance.format(Money2.SIGNED_AMOUNT_FORMATTER))

            val limit = card.limit
            if(limit != null) section += SummaryRow(fragment.getStringSafe(R.string.c_account_limit), limit.format(Money2.SIGNED_AMOUNT_FORMATTER))

            val availableBalance = card.availableBalance
            if(availableBalance != null) section += SummaryRow(fragment.getStringSafe(R.string.c_available_balance), availableBalance.format(Money2.SIGNED_AMOUNT_FORMATTER))

            val summary = card.summary
            summary?.forEach { characteristic ->

                val value = when(characteristic.type)
                {
                    CardAttribute.AttributeType.DATE ->
                    {
                        // Date attributes are parsed with the pattern yyyyMMdd and reformatted
                        // with the day-month-year formatter. A null value stays null.
                        characteristic.value?.let { value ->

                            // parse
                            val date = SmartDate.parse(value, "yyyyMMdd")

                            // format
                            date.format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER)
                        }
                    }
                    else -> characteristic.value
                }

                section += SummaryRow(characteristic.label, value)
            }

            // create row
            val row = FundingRequest(null, section, null)
            val response = LoanSummary(null, listOf(row), null)
            fragment.showSections(response)
        }
    }
}
