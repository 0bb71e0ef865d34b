package app.ui

import androidx.annotation.CallSuper
import com.cic_prod.bad.R

/**
 * A fragment displaying a form with cancel and validate buttons.
 */
abstract class FormFragment4 : ValidatedDialog() {

    /**
     * Subclasses must call super, or the weights are not reset.
     */
    @CallSuper
    override fun onElementsChanged() {
        super.onElementsChanged()
        // Runs after the base update, so the weights match the new set of elements.
        AppHelpers.resetLayoutWeight(view?.findViewById(R.id.lisa_holder))
    }


    /**
     * Titles the screen and adds the validate button; without a label of its own the button
     * carries the title.
     */
    fun setTitleAndButton(title: String, buttonLabel: String? = null) {
        activity?.title = title
        addValidateCancelButtons(buttonLabel ?: title)
    }

    override fun getLayoutId() = R.layout.re_fragment_form_layout

    override fun getCancelLabelRes() = R.layout.re_element_formitem_button_cancel

    override fun getValidateLabelRes() = R.layout.re_element_formitem_button_validate
}
