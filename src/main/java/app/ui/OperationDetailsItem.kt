/*
 * Fills the operation details block once it is inflated, choosing between a card layout and a
 * plain account layout. When the operation matches a card of the account, the card's type and
 * number come first and the account name and details fill a second block that is otherwise hidden.
 * The date comes from cardMatcher, and tapping the date area calls the supplied listener.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cic_prod.bad.R
import com.e_i.bad.bo.pfm.PFMCard

class OperationDetailsItem(
    private val cardMatcher: PfmOperation,
    private val operation: BankAccount2,
    private val dateClickListener: View.OnClickListener,
) : BaseItem(R.layout.re_molecule_pfm_operation_details) {

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        return super.inflate(inflater, parent).apply {
            // Each element of cardsList is cast to PFMCard, so a different element type throws;
            // the first card the matcher accepts wins.
            val card = operation.cardsList.firstOrNull {  cardMatcher.belongsToCard(it as PFMCard)}
            // listOfNotNull drops missing details, so an operation with no details gets an empty
            // string.
            val details = listOfNotNull(operation.primaryDetail(), operation.secondaryDetail())
            // With no matching card, or with appCode 10, the plain layout is used and the
            // additional block stays hidden.
            if (card != null && operation.appCode != 10) {
                findViewById<TextView>(R.id.account_detail_title).text = card.type
                findViewById<TextView>(R.id.account_detail_text).text = card.cardNumber
                showAdditionalDetails()
                findViewById<TextView>(R.id.account_detail_additional_title).text = operation.name.toTitleCase()
                // In the card layout the details share one line separated by " - ", while the
                // plain layout puts each on its own line.
                findViewById<TextView>(R.id.account_detail_additional_text).text = details.joinToString(" - ")
            } else {
                findViewById<TextView>(R.id.account_detail_title).text = operation.name.toTitleCase()
                findViewById<TextView>(R.id.account_detail_text).text = details.joinToString("\n")
            }
            // The date is filled through refreshDate, which goes through the item's view property
            // rather than the freshly inflated view.
            refreshDate()

            findViewById<View>(R.id.date_holder).setOnClickListener(dateClickListener)
        }
    }

    /** Shows the second block (the account under the matched card), which only card operations use. */
    private fun View.showAdditionalDetails() {
        findViewById<View>(R.id.account_detail_additional_title).visibility = View.VISIBLE
        findViewById<View>(R.id.account_detail_additional_text).visibility = View.VISIBLE
    }

    fun refreshDate() {
        // Each call reads the current dateUser, and nothing happens while view is null.
        view?.findViewById<TextView>(R.id.date)?.text = cardMatcher.dateUser.format(
            SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_SHORT_YEAR_DATE_FORMATTER
        )
    }
}
