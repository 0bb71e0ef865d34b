/*
 * Builds an editable row showing a category's icon and label under an optional title, with an edit
 * icon whose picture the caller picks. Views come from ItemViewDelegate lookups, and every access
 * uses a safe call, so an update skips any view the delegate does not return. inflate binds all
 * fields after super.inflate has built the view, and showCategory is public so the shown category
 * can be swapped later without rebuilding the row.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.media.R as MediaR
import com.cic_prod.bad.R
import com.e_i.bad.bo.pfm.RePfmCategory

class CategoryEditionItem(
    private val label: String? = null,
    private val category: RePfmCategory? = null,
    @DrawableRes private val iconRes: Int = R.drawable.re_ic_edit,
    private val readOnly: Boolean = false,
    listener: View.OnClickListener
) : BaseItem(R.layout.re_molecule_pfm_category_item_edition) {

    private val categoryIcon by ItemViewDelegate<ImageView>(MediaR.id.icon, this)
    private val editIcon by ItemViewDelegate<ImageView>(R.id.edit, this)
    private val titleTv by ItemViewDelegate<TextView>(MediaR.id.title, this)
    private val valueTv by ItemViewDelegate<TextView>(R.id.value, this)
    private val dividerView by ItemViewDelegate<View>(R.id.lisa_divider, this)
    private val holder by ItemViewDelegate<ViewGroup>(R.id.holder, this)

    init {
        // Read-only rows never get the listener, which matches the hidden edit icon, the hidden
        // divider and the missing press background set in inflate.
        if (!readOnly) {
            setOnClickListener(listener)
        }
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        return super.inflate(inflater, parent).also {
            // Without a label the title keeps whatever visibility the layout gives it.
            if (label != null) {
                titleTv?.setText(label)
                titleTv?.visibility = View.VISIBLE

            }
            editIcon?.setImageResource(iconRes)
            showCategory(category)
            dividerView?.visibility = if (!readOnly) View.VISIBLE else View.GONE
            editIcon?.visibility = if (!readOnly) View.VISIBLE else View.GONE
            // Resource id 0 clears the background, so read-only rows show no touch feedback.
            holder?.setBackgroundResource(if (!readOnly) ThemeResources.selectableBackground else 0)
        }
    }

    fun showCategory(category: RePfmCategory?) {

        // A null category shows a placeholder text and the placeholder picture instead of an empty
        // row.
        if (category == null) {
            // The placeholder text is set only when the value view has a context; otherwise the
            // text is set to null.
            valueTv?.text =
                if (valueTv?.context != null)
                    "S\u00e9lectionner une cat\u00e9gorie"
                else
                    null
            categoryIcon?.setImageResource(R.drawable.picto_acategoriser)

        } else {
            valueTv?.text = category.label
            // The icon is drawn from the category itself through loadIntoView rather than from a
            // fixed resource.
            categoryIcon?.loadIntoView(category)
        }

    }
}
