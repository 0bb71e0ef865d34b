/*
 * Adapts a SpidInput model into a date form item inside an input group. The layout id and the
 * starting date come from the model, and item insertions are passed on to the group's host.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import com.cic_prod.bad.R

internal class ClickInterceptor(
    override val parentElement: InputGroupElement,
    private val model: SpidInput
) : DateFormItem(
    FormInputs.resolveLayoutId(model),
    { before, now -> parentElement.host.insertItemWithCallback(before, now) },
    model.value?.let { SmartDate.parse(it) }
), SectionInputItem {

    // A null parent gives null without any view lookup.
    override fun findClickInterceptor(parent: FrameLayout?): View? =
        parent?.findViewById(R.id.click_interceptor)

    override val fieldSpec: SpidInput get() = model

    override val viewModel: FormItem<*, *> get() = this

    override fun applyItemValue(value: ContentItem, item: SpidInput) {
        this@ClickInterceptor.value = SmartDate.parse(item.value)
    }

    fun getInputGroup(): InputGroupElement = parentElement
}
