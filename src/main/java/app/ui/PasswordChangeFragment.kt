package app.ui

import android.os.Bundle
import com.cic_prod.bad.R

/**
 * The password change a login asks for (CHANGE_PASSWORD workflow) or the settings open: the
 * current password and the new one twice, checked against the password rules, then sent as a
 * DataPostRequest. Once changed, the login goes on with its other workflows.
 */
class PasswordChangeFragment : ValidatedDialog() {

    private lateinit var currentPassword: PasswordInputField
    private lateinit var newPassword: PasswordInputField
    private lateinit var confirmation: PasswordInputField

    /** The login state that asked for the change; null when opened from the settings. */
    private val loginState by lazy { activity?.intent?.getSerializableExtra("EXTRA_LOGIN_RESPONSE") as? LoginState }

    override fun getLayoutId() = R.layout.re_fragment_form_layout

    override fun getValidateLabelRes() = R.layout.re_element_formitem_button_validate

    override fun getCancelLabelRes() = R.layout.re_element_formitem_button_cancel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentPassword = addElement(PasswordInputField("Mot de passe actuel"))
        newPassword = addElement(PasswordInputField("Nouveau mot de passe"))
        confirmation = addElement(PasswordInputField("Confirmation du nouveau mot de passe"))
        addValidateCancelButtons(getStringSafe(R.string.validate))
    }

    override fun onValid() {
        val current = currentPassword.value.orEmpty()
        val new1 = newPassword.value.orEmpty()
        val new2 = confirmation.value.orEmpty()
        when {
            current.isEmpty() || !listOf(PasswordMinLength, PasswordHasDigit, PasswordHasMixedCase).all { it(new1) } ->
                showError("Le nouveau mot de passe ne respecte pas les règles.")
            new1 != new2 -> showError("Les deux nouveaux mots de passe sont différents.")
            else -> StreamCache.subscribeWithDefaults(
                CachedStream(StreamKey("CHANGE_PASSWORD_STREAM_ID"), DataPostRequest(current, new1, new2).asObservable()),
                object : Presenter(DialogAction(this), LoadingDialogController(this)) {
                    override fun handleEvent(key: StreamKey, result: SuccessResponse) =
                        onPasswordChanged(result.response as? PasswordChangeResponse)
                })
        }
    }

    override fun showErrors(errors: List<Validator>) {}

    /** The form's refusal in a dialog (MessageDialogs.showError only reports it to analytics). */
    private fun showError(message: String) {
        MessageDialogs.showError(message)
        Dialogs.showDialogSafely(this, DialogPresets.importantDialog(message = message), null)
    }

    /**
     * The new date is kept for the next logins; the login goes on from its confirmation screen
     * (LoginActivity2's LoginFragment) with the state without CHANGE_PASSWORD, and LoginActivity
     * hands that screen's result back to the login.
     */
    private fun onPasswordChanged(response: PasswordChangeResponse?) {
        UserRepository.setPasswordChangedDate(CurrentSession.session?.uniqueId, response?.password_changed_date)
        val state = loginState?.let { it.copy(loginWorkflows = ArrayList(it.loginWorkflows.orEmpty().filter { w -> w != LoginWorkflow.CHANGE_PASSWORD })) }
        if (state != null) startActivityForResult(LoginActivity2.createIntent(state), 0) else activity?.finish()
    }
}
