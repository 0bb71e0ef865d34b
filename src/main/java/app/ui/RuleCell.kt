/*
 * Shows a CategoryRule: its expression in title case, its category's label and icon, and a badge
 * with the linked transaction count tinted by the category's start color.
 */
package app.ui

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.cic_prod.bad.R

class RuleCell(context: Context): BaseHeaderItem(context, R.layout.re_molecule_pfm_rule){

    private val icon: ImageView = findViewById(R.id.icon)
    private val titleView: TextView = findViewById(R.id.title)
    private val categoryView: TextView = findViewById(R.id.category)
    private val labelView: TextView = findViewById(R.id.label)

    override fun bindItem(item: Any?, listItem: ListItem?) {
        // Any item other than a CategoryRule makes the cast throw; a null category skips the icon
        // and passes a null color.
        val cr = item as CategoryRule
        titleView.text = toTitleCase(cr.expression)
        categoryView.text = cr.category?.label
        cr.category?.let { icon.load(it) }
        labelView.bindCountBadge(cr.totalTransactionsLinked, cr.category?.startColor)
    }

}
