/*
 * Runs a two-step PIN entry form. Without an EXTRA_PIN_CODE argument it asks for a PIN and, once a
 * full-length entry is validated, pushes a new instance of itself carrying that PIN; that instance
 * runs in isChangeMode and compares the second entry with the carried one. A match writes the PIN
 * into the activity's EXTRA_BUNDLE and finishes with RESULT_OK; a mismatch shows an error dialog
 * and clears the field. onViewReady builds the header, PIN field and buttons before any validation
 * can happen.
 */
package app.ui

import com.cic_prod.bad.R

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

class NewPinFragment : FormFragment4() {

    /**
     * Assigned in onViewReady; onPause and validate read it, so they depend on onViewReady having
     * run first.
     */
    private lateinit var form: PinCodeView
    private val pinCodeValue by lazy { arguments?.getString("EXTRA_PIN_CODE") }
    private val securityProcess by lazy {
        activity?.intent?.getSerializableExtra("EXTRA_SECURITY_PROCESS") as? SecurityProcess
    }
    private val resultBundle by lazy { activity?.intent?.getBundleExtra("EXTRA_BUNDLE") }
    /**
     * A null or empty argument gives false (first step); a carried PIN such as "1234" gives true
     * (confirm step).
     */
    private val isChangeMode: Boolean by lazy { !pinCodeValue.isNullOrEmpty() }

    override fun onResume() {
        super.onResume()
        activity?.let {
            val screenName = getString(if (isChangeMode) R.string.screen_lock_pin_change_label else R.string.screen_lock_pin_prompt_label)
            // The title is changed only while a screen reader is active.
            if (AccessibilityUtils.isScreenReaderActive()) {
                it.title = screenName
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears the entered PIN whenever the fragment is paused, so it is not left in the field
        // on return.
        form.value = null
    }

    override fun onViewReady() {
        clearElements()

        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.re_ic_security_code)
        val title = getStringSafe(if (isChangeMode) R.string.lock_pin_change_title else R.string.lock_pin_prompt_title)
        val description = if (isChangeMode) null else getStringSafe(R.string.lock_pin_prompt_description)
        val headerItem = HeaderItem(icon, title, description)
        addElementAt(headerItem, null)

        val pinCodeElement = PinCodeView(label = getSubtitle())
        form = addElementAt(pinCodeElement, null) as PinCodeView
        // The first button of the returned pair becomes the field's controller; a skip button is
        // added only in the confirm step.
        form.controller = (addValidateCancelButtons(getSubtitle(), if (isChangeMode) getStringSafe(R.string.button_skip) else null).first as ButtonItem)
        UiThreadUtils.runOnUiThread(PinCompletionAction(form))

        val pinCodeAction = resultBundle?.getSerializable("EXTRA_PIN_CODE_ACTION")
        LoggerHelper.showPinPrompt(isChangeMode, pinCodeAction as? PinCodeAction, securityProcess)
    }

    override fun validate() {
        // A null value compares as null against pinLength, so an empty field never reaches
        // super.validate.
        if (form.value?.length == form.pinLength) {
            super.validate()
        }
    }

    override fun onValid() {
        if (isChangeMode) {
            // A mismatch keeps the user on this step with an empty field to retry.
            if (form.value != pinCodeValue) {
                val errorMessage = getStringSafe(R.string.error_pin_mismatch)
                val dialog = AppDialogFactory.errorDialog(errorMessage, activity)
                showDialogSafely(dialog, null)
                form.value = null
            } else {
                // If the activity intent has no EXTRA_BUNDLE, the PIN is not stored and the result
                // carries a null bundle.
                resultBundle?.putString("EXTRA_PIN_CODE", form.value)
                val resultIntent = Intent().apply {
                    putExtra("EXTRA_BUNDLE", resultBundle)
                }
                activity?.let { act ->
                    act.setResult(Activity.RESULT_OK, resultIntent)
                    act.finish()
                }
            }
        } else {
            val pinCode = form.value
            if (pinCode != null) {
                val activity = activity as? AppCompatActivity
                if (activity != null) {
                    val fragment = NewPinFragment.newInstance(pinCode)
                    val animation = AnimationHelper(2130772007, 2130772008, 2130772009, 2130772010)
                    // Added to the back stack, so onCancel in the confirm step returns to the
                    // first entry step.
                    activity.replaceFragment(fragment, addToBackStack = true, animationHelper = animation)
                }
            }
        }
    }

    override fun onCancel() {
        val activity = activity as? AppCompatActivity
        // Cancelling simply goes back, popping the confirm step or leaving the activity.
        activity?.onBackPressed()
    }

    override fun getValidateLabelRes(): Int {
        return if (isChangeMode) R.layout.re_element_formitem_button_validate_final else R.layout.re_element_formitem_button_validate
    }

    private fun getSubtitle(): String {
        return getStringSafe(if (isChangeMode) R.string.button_continue else R.string.button_lock_pin_confirm)
    }

    override fun getLayoutId(): Int {
        return R.layout.re_fragment_security_form_layout
    }

    override fun showErrors(errors: List<Validator>) {
    }

    companion object {
        fun newInstance(pinCode: String?): NewPinFragment {
            val extras = Bundle().apply {
                putString("EXTRA_PIN_CODE", pinCode)
            }
            return instantiateFragmentWithArgs(NewPinFragment::class.java, extras)
        }
    }
}
