/*
 * A consent screen that returns its outcome to the calling activity. onViewReady puts a consent
 * switch at position 0, then adds validate/cancel buttons and keeps the first one disabled until
 * the switch is on. Accepting records consent through CaptchaConsent, sets RESULT_OK and finishes.
 * Declining opens a choice dialog: the modify button only dismisses it, and the quit button
 * finishes with RESULT_CANCELED.
 */
package app.ui

import android.app.Activity
import com.cic_prod.bad.R

class ConsentFragment : TermsBaseFragment() {

    private val onAccept: () -> Unit = {
        CaptchaConsent.markConsented()
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    private val onDecline: () -> Unit = {
        with(AppContext.instance) {
            val dialog = AppDialogFactory.DialogPresets.choiceDialog(getString(R.string.re_id_compliance),
                    getString(R.string.re_validation_consent_refuse_dialog),
                    getString(R.string.re_common_modify),
                    getString(R.string.re_common_quit),
                    { d, _ -> d.dismiss() }) { d, _ ->
                finishWithCancel(d)
            }
            // The dialog is shown through Dialogs.showDialogSafely, with this fragment as the
            // host.
            Dialogs.showDialogSafely(this@ConsentFragment, dialog, null)
        }
    }

    /**
     * The base class's confirm and cancel hooks point to the accept and decline lambdas defined
     * above.
     */
    override val confirmAction: () -> Unit
        get() = onAccept
    override val cancelAction: () -> Unit
        get() = onDecline

    override fun onViewReady() {
        prepareViews()

        with(AppContext.instance) {
            val consentSwitch = ConsentSwitchElement(getString(R.string.re_validation_consent_main_label),
                    getString(R.string.re_validation_consent_main_subLabel),
                    getString(R.string.re_validation_consent_scan_label),
                    getString(R.string.re_validation_consent_scan_subLabel))
            addElementAt(consentSwitch, 0)

            consentToggle = addValidateCancelButtons(getString(R.string.re_validation_consent_acknowledge_label),
                    getString(R.string.re_term_disabled)).first
            consentToggle?.isEnabled = false

            findPrimaryItem()?.isEnabled = true

            // The button turns on only when the switch reports exactly true. A null or false value
            // disables it again.
            consentSwitch.valueListeners.add { enable -> consentToggle?.isEnabled = enable == true }
        }
    }

    /**
     * Holds the first button returned by addValidateCancelButtons. It stays null until onViewReady
     * runs, and the switch listener reads it.
     */
    private var consentToggle: BaseButtonItem? = null

    override fun applyConfigs(): String {
        return AppContext.instance.getString(R.string.re_config_fragment_auth_aml)
    }

    override fun getLayoutId(): Int {
        return R.layout.re_fragment_onboarding_consent
    }

    /**
     * Dismisses the dialog if there is one, then reports cancellation to the calling activity and
     * closes it.
     */
    private fun finishWithCancel(dialog: BaseDialog?) {
        dialog?.dismiss()
        activity?.setResult(Activity.RESULT_CANCELED)
        activity?.finish()
    }

    override fun showProgress() {
        // Intentionally empty
    }

    override fun hideProgress() {
        // Intentionally empty
    }
}
