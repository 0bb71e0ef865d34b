package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cic_prod.bad.R

/**
 * A labelled detail row of the bank-details screen: the label (firstLabel, else secondLabel) and
 * its value on one or two lines. With additionalInfoSpanLine the value takes the whole line under
 * the label.
 */
open class AccountCharacteristicDetail(
    private val firstLabel: String? = null,
    private val firstLine: String? = null,
    private val secondLabel: String? = null,
    private val secondLine: String? = null,
    private val additionalInfoSpanLine: Boolean = false
) : BaseItem(R.layout.re_molecule_account_characteristic_cell) {

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View =
        super.inflate(inflater, container).also { view ->
            val value = listOfNotNull(firstLine, secondLine).joinToString("\n").ifEmpty { null }
            bind(view, firstLabel ?: secondLabel, value, additionalInfoSpanLine)
        }

    companion object {
        internal fun bind(view: View, label: String?, value: String?, spanLine: Boolean) {
            view.findViewById<TextView>(R.id.text)?.let { ViewHelpers.setTextOrHide(it, label) }
            view.findViewById<TextView>(R.id.value)?.let {
                ViewHelpers.setTextOrHide(it, value)
                if (spanLine) it.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }
}

/** Two labelled values side by side in one row, e.g. BIC and currency. */
class AccountCharacteristicDetailDouble(
    private val firstLabel: String? = null,
    private val secondLabel: String? = null,
    private val firstValue: String? = null,
    private val secondValue: String? = null,
    private val additionalInfoSpanLine: Boolean = false
) : BaseItem(R.layout.re_molecule_account_characteristic_cell) {

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View =
        super.inflate(inflater, container).also { view ->
            val labels = listOfNotNull(firstLabel, secondLabel).joinToString(" / ").ifEmpty { null }
            val values = listOfNotNull(firstValue, secondValue).joinToString(" / ").ifEmpty { null }
            AccountCharacteristicDetail.bind(view, labels, values, additionalInfoSpanLine)
        }
}

/** The text before the first line break (all of it when there is none). */
fun String.extractLeadingPart(): String = substringBefore('\n').trim()

/** The text after the first line break, or null when there is none. */
fun String.extractTrailingPart(): String? =
    if (contains('\n')) substringAfter('\n').trim().ifEmpty { null } else null
