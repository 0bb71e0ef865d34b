package app.ui

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.media.R as MediaR
import com.cic_prod.bad.R

/** One category's row in the PFM stats list: its label, the amount of its PfmCategoryStats and its share of the list's total. */
class CategoryStatRow(context: Context, private val useExpandedIcon: Boolean) :
    BaseHeaderItem(context, R.layout.re_molecule_pfm_category_cell) {

    private val iconView: ImageView = findViewById(MediaR.id.icon)
    private val titleView: TextView = findViewById(MediaR.id.title)
    private val amountView: TextView = findViewById(MediaR.id.text)

    override fun bindItem(item: Any?, pagingItem: PagingItem) {
        // Throws ClassCastException unless the item is a PfmCategoryStats.
        val stats = item as PfmCategoryStats
        val category = stats.pfmCategory
        titleView.text = category?.label ?: ""
        amountView.text = stats.money.formatAmount(Money2.SYMBOL_AMOUNT_FORMATTER) +
            (stats.percent?.let { "  ${Math.round(it * 100)} %" } ?: "")
        // Guess from the flag's name: the expanded form shows the category's own icon; otherwise the layout's icon stays.
        if (useExpandedIcon && category != null) CellViews.setCategoryIcon(iconView, category)
    }
}
