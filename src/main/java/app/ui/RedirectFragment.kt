/*
 * Onboarding screen with one optional multiline text field of up to five lines. validate sends its
 * text as a callback request, with loading and errors shown on this fragment. On success it hides
 * the keyboard and finishes the activity.
 */
package app.ui

import android.os.Bundle
import com.cic_prod.bad.R

@ScreenConfig(titleRes = R.string.text_generic_tab_contact_us)
class RedirectFragment : OnboardingScreenFragment() {

    private var dialog: PinCodeView? = null

    protected override val isContentFitting: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = getString(R.string.text_call_me_field)
        // If the cast yields null, dialog stays null and validate does nothing.
        val field = this.addElementAt(
            PinCodeView(maxLines = 5, isRequired = false, isMultiline = true, hint = text),
            null
        ) as PinCodeView?
        this.dialog = field
        if (field != null) {
            field.actionListener = fieldActionListener
            // The refresh is posted through Scheduler to run on the UI thread.
            Scheduler.runOnUiThread { field.refresh() }
        }
    }

    override fun validate() {
        val dialog = this.dialog
        if (dialog != null) {
            // Only a null value skips the request; an empty string is still sent.
            val value = dialog.value as String?
            if (value != null) {
                ApiClient.execute(
                    CallbackRequestFactory().create(value),
                    object : RequestCallback(FragmentLoadingDisplay(this), FragmentErrorDisplay(this)) {
                        override fun onSuccess(call: ApiCall, response: ApiResponse) {
                            hideKeyboard(this@RedirectFragment)
                            activity?.finish()
                        }
                    }
                )
            }
        }
    }
}
