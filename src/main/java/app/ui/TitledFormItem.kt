/*
 * Switch-style form row that shows a title and a description beside a CheckBoxItem's compound
 * button. bindViews decides where that text lives. It reruns after inflation, after each enabled
 * change and after setTitleAndDescription, so the views follow label, description and enabled.
 * When a screen reader is active and the row is enabled, the text moves onto the compound button
 * as a single two-line text and the separate views are hidden.
 */
package app.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.cic_prod.bad.R

open class TitledFormItem(
    @LayoutRes layoutId: Int = R.layout.re_form_item_switch,
    title: String?,
    var description: String? = null,
    private @IdRes val descriptionId: Int = R.id.description,
    enabled: Boolean = false,
    initialValue: Boolean = false,
): CheckBoxItem(
    layoutId = layoutId,
    enabled = enabled,
    label = title,
    initialValue = initialValue
) {

    /**
     * descriptionId is a constructor parameter, so layouts with a different description view can
     * pass their own id.
     */
    private val titleDelegate = ViewBinder<TextView>(titleId, this)
    private val descriptionDelegate = ViewBinder<TextView>(descriptionId, this)
    private val titleTV by titleDelegate
    private val descriptionTV by descriptionDelegate

    @SuppressLint("ClickableViewAccessibility")
    final override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): View {
        return super.inflate(inflater, parent).apply { bindViews(this) }
    }

    /**
     * Rebinding keeps clickability and visible text in step with the new enabled state; view is
     * null before inflation, so nothing is bound then.
     */
    final override fun applyEnabled(enabled: Boolean) {
        super.applyEnabled(enabled)
        view?.let { nnV -> bindViews(nnV) }
    }

    fun setTitleAndDescription(title: String?, description: String?) {
        this.description = description
        view?.let { nnV -> bindViews(nnV) }
        // label is assigned after the first bind, so the second bind is the one that shows the new
        // title.
        label = title
        view?.let { nnV -> bindViews(nnV) }
    }

    private fun bindViews(rv: View) {
        val isScreenReaderEnabled = AccessibilityUtils.isScreenReaderActive()
        if (isScreenReaderEnabled) {
            // Enabled with a screen reader: title and description are passed null through
            // setTextOrHide and joined on the compound button with a line break between them, e.g.
            // Alerts and Sound on, and the row becomes clickable.
            if (enabled) {
                titleTV?.let { ViewHelpers.setTextOrHide(it, null) }
                descriptionTV?.let { ViewHelpers.setTextOrHide(it, null) }
                this.view?.findViewById<CompoundButton>(inputId)?.text = "$label\n$description"
                this.view?.findViewById<CompoundButton>(inputId)?.visibility = View.VISIBLE
                rv.isClickable = true
            } else {
                titleTV?.let { ViewHelpers.setTextOrHide(it, label) }
                descriptionTV?.let { ViewHelpers.setTextOrHide(it, description) }
                this.view?.findViewById<CompoundButton>(inputId)?.let { ViewHelpers.setTextOrHide(it, null) }
                rv.isClickable = false
            }
        } else {
            // Without a screen reader the row's enabled state follows the item, and the button
            // carries no text of its own.
            rv.isEnabled = enabled
            titleTV?.let { ViewHelpers.setTextOrHide(it, label) }
            descriptionTV?.let { ViewHelpers.setTextOrHide(it, description) }
            this.view?.findViewById<CompoundButton>(inputId)?.text = ""
        }
    }

}
