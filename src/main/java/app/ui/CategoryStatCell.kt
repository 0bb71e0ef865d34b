/*
 * Binds a header cell whose title is one of two strings, picked by whether the category's root
 * category is SPENDINGS.
 */
package app.ui

import android.content.Context
import android.widget.TextView
import androidx.media.R as MediaR
import com.cic_prod.bad.R
import com.e_i.bad.bo.pfm.RePfmCategory

class CategoryStatCell(context: Context) : BaseHeaderItem(context, R.layout.re_molecule_pfm_category_stat_cell) {

    private val titleView: TextView = findViewById(MediaR.id.title)

    override fun bindItem(item: Any?, pagingItem: PagingItem) {
        // The cast throws when the item is null or not a RePfmCategory, so callers must bind only
        // categories here.
        val category = item as RePfmCategory
        titleView.text = context.getString(
            if (category.getRootCategory() == RootCategory.SPENDINGS) 2131823092
            else 2131823093
        )
    }
}
