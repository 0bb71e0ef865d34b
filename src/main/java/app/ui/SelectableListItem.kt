/*
 * List item on the generic simple layout that, once its view exists, gives its clickable content
 * the theme's selectable background.
 */
package app.ui

import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import com.cic_prod.bad.R

open class SelectableListItem(
    title: String?,
    subtitle: String? = null,
    @DrawableRes icon: Int? = null
) : GenericSimpleItem(title, subtitle, icon) {
    init {
        layoutRes = R.layout.item_generic_simple
    }

    override fun setSelectable(selectable: Boolean) {
        // Without a view or that container, the base behaviour applies; with the container,
        // passing false changes nothing, so an earlier background stays.
        val rootContainer = getView()?.findViewById<View?>(R.id.root_clickable_content) ?: run {
            super.setSelectable(selectable) ;
            return
        }
        if(selectable) {
            val typedValue = TypedValue()
            rootContainer.context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                typedValue,
                true
            )
            rootContainer.setBackgroundResource(typedValue.resourceId)
        }
    }
}
