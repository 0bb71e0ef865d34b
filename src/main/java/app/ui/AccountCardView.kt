/*
 * Inflates the account card layout and caches its clickable root and four text views once at
 * construction. Each call to bindItem then refills those text views from a CardAccount, and
 * getClickableView hands back the root for click handling.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cic_prod.bad.R

open class AccountCardView(p0: Context) : CellView(p0, R.layout.re_molecule_account_card) {



    private val rootContent: ViewGroup = findViewById(R.id.root_clickable_content)
    protected val type: TextView = findViewById(R.id.type)
    protected val owner: TextView = findViewById(R.id.name)
    protected  val cardNumber: TextView = findViewById(R.id.number)
    protected val amount: TextView = findViewById(R.id.amount)



    final override fun getClickableView(): View {
        return  rootContent
    }

    override fun bindItem(p0: Any?, p1: PagingItem?) {
        // The cast throws if the item is null or is not a CardAccount.
        val i = p0 as CardAccount
        type.text = i.type
        owner.text = i.owner
        cardNumber.text = formatCardNumber(i.cardNumber)
        amount.text = Money2.SIGNED_SYMBOL_AMOUNT_FORMATTER.format2(i.amount)
      }

}
