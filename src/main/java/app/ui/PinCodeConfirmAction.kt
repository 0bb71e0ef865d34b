/*
 * Decides what confirming the PIN screen leads to, with three exclusive outcomes checked in order:
 * a confirm dialog when the stored key is invalid and the pin has migrated to mobile confirmation,
 * an enrolment prompt when no secret key is stored for the pin, and otherwise the forgotten-PIN
 * update screen.
 */
package app.ui

import com.cic_prod.bad.R

class PinCodeConfirmAction(
    private val fragment: AuthFragment
) : () -> Unit {

    override fun invoke() {

        // This is null when pinValue is null, so a missing pin counts as empty and leads to the
        // enrolment dialog unless migration applies.
        val value = fragment.pinValue?.let { ConfirmHelper.helper.getSecretKeyPref(it) }
        val isPinEmpty = value.isNullOrEmpty()

        val settings = RequestBuilder.Companion
        val currentPin = fragment.pinValue
        val hasKeyIssue = currentPin != null && ConfirmHelper.hasInvalidKey(currentPin)
        // Both checks must hold and the pin must be non-null; a null pin skips straight to the
        // empty-key check.
        val needsMigration = hasKeyIssue && settings.hasMigratedToMobileConfirmation(currentPin)

        when (needsMigration) {

            true -> {

                val user = ConfirmHelper.helper.findUserByUniqueId(fragment.pinValue)

                ConfirmHelper.helper.showConfirmDialogWithCancel(
                    activity = fragment.activity,
                    user = user,
                    messageResId = R.string.confirm_not_my_transaction_account,
                    confirmAction = fragment.pinConfirmAction,
                    cancelAction = fragment.pinCancelAction,
                    openSecuritySetup = OpenSecuritySetupAction(fragment)
                )
            }

            else -> when (isPinEmpty) {

                true -> AppHelpers.showDialog(
                    fragment.activity,
                    AppDialogFactory.phoneDialog(fragment.getString(R.string.enroll_enable_security), "", "", null)
                )

                else -> {
                    val context = fragment.context
                    val pin = fragment.pinValue
                    val intent = PinCodeModificationActivity.IntentFactory.createIntent(
                        context,
                        pin,
                        PinCodeAction.UPDATE_FORGOTTEN_PIN_CODE
                    )
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
