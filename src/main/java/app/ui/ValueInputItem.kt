/*
 * A date/time picker item bound to a spec field: the initial date is parsed from the field value,
 * and date picking is routed through the host with a callback. Spec updates replace the date
 * through the shared defaults, which mute value listeners.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import com.cic_prod.bad.R

class ValueInputItem(private val element: InputGroupElement, private val item: SpidInput)
    : TimePickerItem(
    layout = FormInputs.resolveLayoutId(item),
    pickDate = { hn, callback -> element.host.addItemWithCallback(hn, callback) } ,
    initial = item.value?.let { SmartDate.parse(it) }
), SectionInputItem {

    override val fieldSpec: SpidInput get() = item
    override val parentElement: InputGroupElement get() = element
    override val viewModel: FormItem<*, *> get() = this

    override fun updateItem(spidItem: ContentItem, field: SpidInput)  {
        SectionInputItem.FormInputItemDefaults.updateItem(this, spidItem, field)
    }
    override fun findClickInterceptor(layout: FrameLayout?) = layout?.findViewById<View>(R.id.click_interceptor)

    override fun applyItemValue(spidItem: ContentItem, field: SpidInput)  {
        // The date is replaced on every update; unlike the number item, there is no check for an
        // unchanged value.
        date = SmartDate.parse(field.value)
    }

}
