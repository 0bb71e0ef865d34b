/*
 * Builds and recycles the views of a field's input items and maps a field spec to its layout and
 * input type. The adapter either inflates the field's item layout or clears a recycled view, then
 * binds the item's outputs at that position. The remaining helpers pick the input type and layout
 * id from the layout name and find the initially selected entry.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.cic_prod.bad.R

/**
 * Helpers for building form input items.
 */
object FormInputs {

    /** Layouts that use the IBAN input type. */
    private val ibanLayouts: List<String> = listOf("input_form_iban")

    /**
     * Depth-first walk that adds the root and every descendant that has an id and is not
     * focus-exempt. The same list is passed down the recursion, so views end up in tree order.
     */
    private fun collectViews(view: View, list: ArrayList<View> = ArrayList()): ArrayList<View> {
        if (view.id != View.NO_ID && !AppHelpers.isFocusExempt(view)) list.add(view)
        (view as? ViewGroup)?.let { group ->
            for (i in 0 until group.childCount) collectViews(group.getChildAt(i), list)
        }
        return list
    }

    fun resetViews(view: View) {
        // Clears the texts and hides the images in the given view tree
        collectViews(view).forEach {
            // Buttons and edit fields are TextViews too, so they are cleared as well. Collected
            // views of any other type are left as they are.
            when (it) {
                is TextView -> it.setTextOrHide(null)
                is ImageView -> it.visibility = View.GONE
            }
        }
    }

    /** Adapter over the input items of the given field. */
    @JvmStatic
    fun createAdapter(fieldSpec: SpidInput): BaseAdapter = object : BaseAdapter() {

        // With no recycled view, the item layout is inflated without being attached to the group.
        // If the context or layout name is missing, the result is null and is still passed to
        // bind. A recycled view is cleared first so text from its previous position does not
        // remain where the new item has no output.
        override fun getView(i: Int, c: View?, group: ViewGroup?): View? {
            val recycled = when (c) {
                null -> {
                    val context = group?.context
                    val inputItemLayout = fieldSpec.inputItemLayout
                    if(context==null||inputItemLayout==null) null else
                            (group?.let {LayoutInflater.from(it.context).inflate(ResourceLookup.getLayoutId(context, inputItemLayout), group, false) })
                }
                else -> c.also {
                    resetViews(it)
                }
            }
            // A null item list gives null outputs here.
            ItemViewBinder.bind(recycled, fieldSpec.inputItems?.get(i)?.outputs, null)
            return recycled
        }

        override fun getItem(i: Int) = fieldSpec.inputItems?.get(i)

        // Ids are positions, so they do not stay with an item when the list changes.
        override fun getItemId(p0: Int): Long = p0.toLong()

        // A null item list yields an empty adapter.
        override fun getCount(): Int = fieldSpec.inputItems?.size ?: 0

    }

    /**
     * Only layout names listed in ibanLayouts give IBAN. A null layout is not in the list and
     * falls to DEFAULT.
     */
    fun resolveInputType(fieldSpec: SpidInput): FormInputItem.InputType = when (fieldSpec.layout) {
        in ibanLayouts -> FormInputItem.InputType.IBAN
        else -> FormInputItem.InputType.DEFAULT
    }

    @JvmStatic
    fun resolveLayoutId(fieldSpec: SpidInput): Int = when (val layout = fieldSpec.layout) {
        // A field with no layout name gets a placeholder view instead of a lookup failure.
        null -> R.layout.spid_null_view
        else -> ResourceLookup.getLayoutId(BaseApplication.instance, layout)
    }

    /** The first entry marked as selected, if any (the list fields' initial value). */
    @JvmStatic
    fun firstSelected(fieldSpec: SpidInput): ListPickerEntry? = fieldSpec.inputItems?.firstOrNull { it.isSelected }

    /**
     * Replaces only the last occurrence, e.g. "1.234.5".replaceLast(".", "X") gives "1.234X5". The
     * string is returned unchanged when old is absent.
     */
    fun String.replaceLast(old: String, new: String): String {
        val ind = lastIndexOf(old, length - 1)
        return if (ind >= 0)
            substring(0, ind) + new + substring(ind + old.length, length) else this
    }
}
