package app.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

/**
 * A transaction line of the operation lists (AccountOperationsFragment and the lists built on it):
 * the operation's labels, a line each (a card operation's merchant, then its city), and its amount,
 * coloured by sign ([getAmountColor]). [categoryView]
 * is there for the lines that show a PFM operation's category; it starts hidden. [position] is the
 * line's place in its day as the lists give it for view type (-5501 alone, -5502 first, -5503
 * middle, -5504 last); [checkable] says whether the line shows the operation's checked state
 * (PFM checking), [checked] that state until an operation is bound.
 */
open class BaseSelectableItem @JvmOverloads constructor(
        context: Context,
        val position: Int,
        val checkable: Boolean = false,
        var checked: Boolean = false
) : CellView(context, R.layout.re_molecule_account_operation) {

    protected val titleView: TextView = findViewById(R.id.title)
    protected val categoryView: TextView = findViewById(R.id.category)
    protected var amountView: BADTextView? = null

    /** The operation last bound. */
    lateinit var operation: Transaction
        private set

    override fun bindItem(item: Any?, pagingItem: PagingItem) {
        val transaction = item as? Transaction ?: return
        operation = transaction
        titleView.text = transaction.labels.filterNotNull().joinToString("\n")
        categoryView.visibility = View.GONE
        val amountText = amountView ?: createAmountView(transaction).also { amountView = it }
        amountText.setAmount(transaction.amount, Money2.SignFilter.NONE)
        transaction.amount?.let { amountText.setTextColor(getAmountColor(it)) }
    }

    /** The view the amount goes in: the layout's amount text. */
    protected open fun createAmountView(transaction: Transaction): BADTextView = findViewById(R.id.amount)

    /** Credits green, debits red, zero in the text's own colour. */
    protected open fun getAmountColor(amount: Money2): Int = when {
        amount.amount > 0 -> ContextCompat.getColor(context, R.color.absolute_positive)
        amount.amount < 0 -> ContextCompat.getColor(context, R.color.absolute_negative)
        else -> titleView.currentTextColor
    }

    /** The operation comes from the PFM service (it has a category and a checked state). */
    open fun isPfmOperation(transaction: Transaction): Boolean = transaction is PfmOperation

    protected fun isSameYear(date: SmartDate?): Boolean = AppHelpers.isSameYear(date)
}

/** The name the PFM operation lists (PfmOperationsFragment, PfmRuleImpactFragment) give this line. */
typealias AccountOperationView3 = BaseSelectableItem
