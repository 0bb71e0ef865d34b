/*
 * Renders one ContentItem as a row, binding its data through ItemViewBinder and recursively adding
 * a child SectionItemView for each sub-item. The layout comes from the item's layout name, or the
 * null-view layout when it has none, and clickable items dispatch through LinkDispatcher on tap.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

open class SectionItemView(private val fragment: Fragment, val item: ContentItem) :
    BaseItem(item.layout?.let { ResourceLookup.getLayoutId(BaseApplication.instance, it) } ?: R.layout.spid_null_view) {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.inflate(inflater, container)
        ItemViewBinder.bind(fragment, view, item)
        // Non-clickable items get a null listener.
        setOnClickListener(if (item.isClickable) View.OnClickListener { openItem() } else null)
        item.subItems?.map { SectionItemView(fragment, it) }
            ?.toTypedArray()
            ?.run {
                addChildren(*this)
            }
        return view
    }

    open fun openItem() {
        LinkDispatcher.dispatch(item, fragment)
    }
}
