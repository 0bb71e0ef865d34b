package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cic_prod.bad.R

// this is a molecule
class CharacteristicHeader(title: String? = null, value: String? = null) : TitledElement(
    layout = R.layout.re_molecule_characteristic_header,
    title = title,
    value = value
) {
    /** Rows shown under the header, in the order they were added. */
    private val items = ArrayList<BaseItem>()

    fun addItems(vararg newItems: BaseItem) {
        items.addAll(newItems)
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        return super.inflate(inflater, container).also {
            it.findViewById<ViewGroup>(R.id.lisa_holder)?.let { holder -> BaseItem.inflateAll(items, inflater, holder) }
        }
    }
}
