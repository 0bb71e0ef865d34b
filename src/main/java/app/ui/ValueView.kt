/*
 * Binds several domain types into a row made of a title, a description and a colored value.
 * bindItem picks one branch by runtime type and pushes text through setTitle and setDescription,
 * and through the protected setValueText and setValueColor, which subclasses also call after or
 * instead of bindItem. Items of any other type leave the row untouched.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

/**
 * View allowing to display a value with description.
 */
open class ValueView(context: Context) : SimpleItemCell(context) {
    /**
     * Final, so every subclass shares this layout, and the R.id.value lookup below stays valid for
     * all of them.
     */
    final override fun getLayoutResId(): Int = R.layout.re_molecule_brokerage_item_value
    /***************************************
     * Atoms
     ***************************************/
    private val valueView: TextView = findViewById(R.id.value)


    /***************************************
     * Behavior
     ***************************************/
    override fun bindItem(item: Any, listItem: PagingItem) {
        // Title precedence for ListedSecurity: nominal amount flag, then OPCVM nominal, then the
        // literal "ND", then toStringNominal.
        if (item is ListedSecurity) {
            // trading line with nominal amount
            if (item.flag_nominal_amount) {
                // With the flag set, the title is the nominal amount formatted by the two Money2
                // formatters, then a space, then the name.
                setTitle(
                    "${item.nominal_amount?.formatWithFormatters(
                        Money2.UNSIGNED_SPACED_SYMBOL_AMOUNT_FORMATTER,
                        Money2.UNSIGNED_AMOUNT_FORMATTER
                    )}" + " " + "${item.name}"
                )
            } else {
            // nominal type = opcvm
                if (item.nominal?.isOPCVM() == true) {
                    setTitle(
                        "${item.nominal?.getAmountOPCVM()}" + " " + "${item.name}"
                    )
                } else {
                // nominal type = "ND"
                    if (item.nominal?.toString() == "ND") {
                        // A nominal whose string form is exactly "ND" is printed as-is, giving for
                        // example "ND Name"; any other nominal goes through toStringNominal.
                        setTitle(
                            "${item.nominal?.toString()}" + " " + "${item.name}"
                        )
                    } else {
                        setTitle(
                            "${item.nominal?.toStringNominal()}" + " " + "${item.name}"
                        )
                    }
                }
            }
        } else if (item is IndexQuote) {
            setTitle(item.libelle)

            item.montantDernierCours?.let {
                // IndexQuote shows the last price without sign or currency, while StockQuote
                // keeps the currency.
                setDescription(Amount(it).toStringNoSignNoCurrency())
            }

            item.variationVeille?.let { v ->
                Amount(v).let { amount ->
                    setValueText(amount.toString())

                    // Index and stock variations pass filled=false, so only the text color
                    // changes, unlike the filled default.
                    setValueColor(amount.isPositive(), amount.isEqualToZero(), false)
                }
            }

        } else if (item is StockQuote) {
            setTitle(item.libelle)

            item.dernierCours?.let {
                setDescription(Amount(it).toStringNoSign())
            }

            item.variationVeille?.let { v ->
                Amount(v).let { amount ->
                    setValueText(amount.toString())

                    setValueColor(amount.isPositive(), amount.isEqualToZero(), false)
                }
            }
        } else if (item is RankingEntry) {
            // Raw display
            setTitle(item.toString())
       } else if (item is PhoneRecord) {
            // Simple display with delegation on default atoms
            setDescription(item.number?.format(Iban.DEFAULT_IBAN_FORMATTER))

            // The value uses the same Money2 formatters as the nominal amount title, and a value
            // for which isNull holds is colored as neutral.
            item.value?.let { value ->
                setValueText(
                    AmountFormatHelper.formatWithFormatters(
                        value,
                        Money2.UNSIGNED_SPACED_SYMBOL_AMOUNT_FORMATTER,
                        Money2.UNSIGNED_AMOUNT_FORMATTER
                    )
                )

                // Color according to value
                setValueColor(value.isPositive(), value.isNull(), false)
            }

            setTitle(item.name)
        }
    }

    /**
     * An empty value hides the TextView and a non-empty one shows it again, so a reused row never
     * keeps a stale visibility.
     */
    protected fun setValueText(value: CharSequence) {
        // Show up TextView only if value exists
        valueView.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE

        valueView.text = value
    }

    /**
     * Positive wins over neutral: positive=true with neutral=true still picks the positive shape
     * or green, and only positive=false with neutral=false gives the negative one.
     */
    protected fun setValueColor(positive: Boolean, neutral: Boolean, filled: Boolean = true) {
        // Filled mode sets white text on one of three shape backgrounds.
        if (filled) {
            // Default behavior
            val drawableResId =
                if (positive) {
                    R.drawable.re_shape_amount_positive_background
                } else if (neutral) {
                    R.drawable.re_shape_amount_neutral_background
                } else {
                    R.drawable.re_shape_amount_negative_background
                }

            // Dynamically load the drawable
            val dynamicDrawable = ContextCompat.getDrawable(context, drawableResId)
            with(valueView) {
                setTextColor(Color.WHITE)
                background = dynamicDrawable
            }
        } else {
            // Alternate behavior
            val colorRes =
                if (positive) {
                    R.color.re_green_color
                } else if (neutral) {
                    R.color.re_variation_neutral_default
                } else {
                    R.color.re_red_color
                }

            // This mode changes only the text color and leaves the background as it is.
            valueView.setTextColor(resources.getColor(colorRes))
        }
    }
}
