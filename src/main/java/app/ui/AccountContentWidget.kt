/*
 * Fills an account summary widget from the AccountHistory serialized in its arguments, and
 * switches to card mode when that history carries a card holder. Lazy properties work out the
 * title, subtitle, amount and sign once. createView binds them and adds up to three operation
 * rows. openOperation sends a tap to the operation, card statement or account screen, then logs an
 * analytics event.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

import kotlin.math.min

class AccountContentWidget : BaseItemFragment() {

    /**
     * This is null when the arguments or the extra are missing; each derived text then falls back
     * to an empty string and the amount to null.
     */
    private val itemHolder by lazy { arguments?.getSerializable("EXTRA_ITEM_HOLDER") as AccountHistory? }
    private val cardMode by lazy { itemHolder?.cardHolder != null }
    /**
     * In card mode the month name, formatted as MMMM, fills the "month" placeholder of a resource
     * string; otherwise the account name is title-cased.
     */
    private val titleText by lazy {
        if (cardMode) {
            val monthName = itemHolder?.cardHolder?.month?.format("MMMM") ?: ""
            val pattern = AppContext.instance.getText(2131821083)
            StringFormatter(pattern)
                    .with("month", monthName)
                    .build()
        } else {
            itemHolder?.account?.name?.let { toTitleCase(it) }
        } ?: ""
    }
    private val subtitleText by lazy {
        if (cardMode) {
            itemHolder?.cardHolder?.card?.cardNumber?.let { formatCardNumber(it) }
        } else {
            itemHolder?.account?.let { AppHelpers.accountSubtitle(it) }
        } ?: ""
    }
    private val amount by lazy {
        if (cardMode) itemHolder?.cardHolder?.amount
        else itemHolder?.account?.getAmount(false)
    }
    /**
     * Passed to setAmount along with the amount: ONLY_POSITIVE in card mode, ONLY_NEGATIVE
     * otherwise.
     */
    private val amountSign by lazy {
        if (cardMode) Money2.SignFilter.ONLY_POSITIVE else Money2.SignFilter.ONLY_NEGATIVE
    }

    override fun createView(inflater: LayoutInflater?, parent: ViewGroup?, state: Bundle?): View {
        val view = super.createView(inflater, parent, state)
        view.findViewById<BADTextView>(R.id.title)?.text = titleText
        view.findViewById<BADTextView>(R.id.subtitle)?.text = subtitleText.toString()
        view.findViewById<BADTextView>(R.id.value)?.setAmount(amount, amountSign)

        // At most three operations are shown: with five, subList(0, 3) keeps indices 0 to 2, and
        // only the first two get true as the second argument.
        itemHolder?.operations?.let { operations ->
            operations.subList(0, min(3, operations.size)).forEachIndexed { index, operation ->
                addElement(OperationWidget(operation, index < 2,
                        object : View.OnClickListener {
                            override fun onClick(view: View) {
                                openOperation(operation)
                            }
                        }), null)
            }
        }

        // Only detailable accounts make the content area clickable; the tap passes no operation,
        // so it reaches the card or account branch.
        itemHolder?.account?.let { account ->
            if(AppHelpers.isDetailable(account)) {
                view.findViewById<View>(R.id.content)?.setOnClickListener { openOperation(null) }
            }
        }

        return view
    }

    override fun getLayoutId(): Int {
        return R.layout.re_element_widget_account_content
    }

    private fun openOperation(operation: Transaction?) {
        itemHolder?.let { itemHolder ->
            // Open the operation detail if possible, otherwise the card or account detail
            if (operation != null && operation.isClickable()) {
                activity?.startActivity(operation.detailIntent(context, itemHolder.account.webid))
            } else if (cardMode) {
                val cardHolder = itemHolder.cardHolder
                val card = cardHolder?.card
                if (cardHolder != null && card != null) {
                    startActivity(CardStatementActivity.createIntent(context, itemHolder.account,
                            cardHolder.currentOrPreviousMonth, card))
                }
            } else {
                AccountTabsActivity.routeToScreen(context, itemHolder.account, null)
            }
            // The event is tracked after whichever branch ran, even when the card branch found no
            // card and started nothing.
            val action = AppContext.instance.getString(2131821597)
            val category = AppContext.instance.getString(2131821596)
            val label = AppContext.instance.getString(2131821598)
            AnalyticsTracker3.trackEventWithDefaults(action, category, label, null, null, null, 56)
        }
    }

    companion object
}
