/*
 * Binds a header that states how many operations are listed, in French, over a fixed background
 * color.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

class OperationCountHeader(context: Context) :
    BaseHeaderItem(context, R.layout.re_molecule_pfm_rule_impacted_operations_header_cell) {

    private val labelView: TextView = findViewById(R.id.label)

    override fun bindItem(item: Any?, pagingItem: PagingItem?) {
        // The cast throws unless the item is an Int.
        val count = item as Int

        // Only 1 takes the singular form; 0 gives "0 opérations" and 5 gives "5 opérations".
        labelView.text = if (count == 1) "1 op\u00e9ration"
        else StringTemplate("{number} op\u00e9rations").put("number", count).format()

        labelView.background = ColorDrawable(
            ContextCompat.getColor(
                context,
                2131100013
            )
        )

    }

}
