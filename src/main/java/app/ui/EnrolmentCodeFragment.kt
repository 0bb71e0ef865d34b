/*
 * Shows the enrolment screen where the user types the security code that was delivered to them.
 * The delivering result read from the arguments decides what appears. A delayed delivery hands off
 * to SecurityCodeActivity and finishes. Any other delivery builds a header, a code field, a
 * validate button and optional links. A valid code goes to SecurityActivity, and onActivityResult
 * either rebuilds the form for a backup method chosen in EnrolmentActivity3 or starts
 * EnrolmentActivity once the security check succeeds. For postal mail, the user can cancel, which
 * sends a CANCEL device action whose response enrolmentHandler turns into the next screen.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import org.acra.ACRA

@ScreenName(2131823688)
class EnrolmentCodeFragment : FormFragment4() {

    companion object {
        private const val EXTRA_DEVICE_NAME = "EXTRA_DEVICE_NAME"
        private const val EXTRA_OTP_DELIVERING_RESULT = "EXTRA_OTP_DELIVERING_RESULT"
        private const val EXTRA_ENROLMENT_FOR_USER_TO_REPLACE =
            "EXTRA_ENROLMENT_FOR_USER_TO_REPLACE"

        private const val EXTRA_IS_DEVICE_BY_DEFAULT = "EXTRA_IS_DEVICE_BY_DEFAULT"


        /**
         * Sends a CANCEL device action for this fragment's device and the current delivering
         * method. The response goes to enrolmentHandler, so a success ends up in its handleEvent.
         * Only the postal-mail dialog's confirm callback calls this.
         */
        private fun cancelEnrolment(
            fragment: EnrolmentCodeFragment,
            deliveringResult: InTransactionSoftOTPNotification
        ) {
            StreamCache.instance.subscribeWithDefaults(
                RequestBuilder().startDeviceAction(
                    fragment.deviceName,
                    deliveringResult.delivering.method,
                    DeviceAction.CANCEL
                ), fragment.enrolmentHandler
            )
        }
    }

    private var inputField: PinCodeView? = null
    /**
     * Built on first use and bound to this fragment through its dialog and loading-dialog actions,
     * so cancel requests share one handler instance.
     */
    private val enrolmentHandler by lazy {
        object : EventDispatcher(
            DialogAction(this),
            LoadingDialogAction(this)
        ) {
            override fun handleEvent(key: StreamKey, response: SuccessResponse) {
                // findOrCreateFragment gets the three argument values and a lambda that replaces
                // the screen with DeliverEnrolmentFragment. When it returns null, the user is sent
                // to a retry error screen with the cant_identify_method message instead.
                val fragment = AppHelpers.findOrCreateFragment(
                    deviceName,
                    isDeviceByDefault,
                    userToReplace
                ) { deviceName, isDeviceByDefault, userToReplace ->
                    (activity as? AppCompatActivity)?.replaceFragment(
                        DeliverEnrolmentFragment.newInstance(
                            deviceName,
                            isDeviceByDefault,
                            userToReplace
                        )
                    )
                }
                if (fragment == null)
                    (activity as? AppCompatActivity)?.replaceFragment(
                        RetryErrorFragment.newInstance(
                            FailedResult(
                                returnMessage = getString(R.string.cant_identify_method)
                            )
                        )
                    )
            }
        }
    }

    /**
     * Each argument is read once, lazily. A missing bundle or key gives null. For
     * isDeviceByDefault, only a missing bundle gives null, because Bundle.getBoolean returns false
     * for a missing key.
     */
    private val deviceName by lazy { arguments?.getString(EXTRA_DEVICE_NAME) }

    private val userToReplace by lazy { arguments?.getString(EXTRA_ENROLMENT_FOR_USER_TO_REPLACE) }
    private val isDeviceByDefault by lazy {
        arguments?.getBoolean(EXTRA_IS_DEVICE_BY_DEFAULT)
    }

    override fun getLayoutId(): Int = R.layout.re_fragment_security_form_layout

    /**
     * Runs once the form is valid. It packs the typed code, the argument values and the current
     * deliveringResult into the security request. A successful result comes back through the
     * SecurityActivity branch of onActivityResult.
     */
    override fun onValid() {
        val arguments = EnrolmentActivity.createArguments(
            deviceName,
            isDeviceByDefault,
            inputField?.value,
            userToReplace,
            deliveringResult
        )
        SecurityActivity.startForResult(
            this,
            arguments,
            SecurityProcess.ENROLMENT
        )
    }

    override fun onResume() {
        super.onResume()
        activity?.apply {
            val newTitle = getString(R.string.pin_code)
            // The activity title changes only while a screen reader is active.
            if (AccessibilityUtils.isScreenReaderActive()) {
                title = newTitle
            }
        }
    }

    /**
     * Validation errors are deliberately not displayed by this form.
     */
    override fun showErrors(errors: List<Validator>) {
        //Do nothing
    }

    /**
     * Set in onCreate from the arguments, replaced when a backup method is chosen, and cleared
     * after a successful security check. onValid always sends the current value.
     */
    private var deliveringResult: InTransactionSoftOTPNotification? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast gives null when the extra is absent or of another type, and then no form
        // elements are built.
        deliveringResult =
            arguments?.getSerializable(EXTRA_OTP_DELIVERING_RESULT) as? InTransactionSoftOTPNotification
        deliveringResult?.let {
            showDeliveringResult(it)
        }
    }

    override fun onPause() {
        super.onPause()
        // Empties the typed code on every pause, so coming back from SecurityActivity or another
        // screen shows a blank field.
        inputField?.value = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A backup delivery method was chosen: rebuild the form for the new delivering result
        if (resultCode == Activity.RESULT_OK && EnrolmentActivity3.isEnrolmentRequest(requestCode)) {
            // A null result still overwrites deliveringResult, but the form that is already shown
            // stays in place.
            val result = EnrolmentActivity3.getResult(data)
            deliveringResult = result
            if (result != null) {
                // Clears the existing elements first; without this, the header, field and links
                // would be added a second time below the old ones.
                clearElements()
                showDeliveringResult(result)
            }
            return
        }
        // The security check succeeded: continue the enrolment
        if (resultCode == Activity.RESULT_OK && SecurityActivity.isRequestCode(requestCode)) {
            startActivity(
                EnrolmentActivity.createIntent(
                    requireContext(),
                    SecurityActivity.getBundle(data)
                )
            )
            // Closes the host activity after handing the security bundle to EnrolmentActivity. It
            // then clears the returned extras and drops the delivering result.
            activity?.finish()
            data?.extras?.clear()
            deliveringResult = null
            return
        }
        // Non-OK results and any other request codes fall through to the base class.
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Suppress("ComplexMethod", "LongMethod")
    private fun showDeliveringResult(deliveringResult: InTransactionSoftOTPNotification) {

        // A delayed delivery shows no code entry here. Its description goes to
        // SecurityCodeActivity with a slide transition, and this activity finishes.
        val isDelayed = deliveringResult.delivering.status == TransactionNotification.DeliveryStatus.DeliverDelayed
        if (isDelayed) {
            startActivity(
                SecurityCodeActivity.createIntent(
                    requireContext(),
                    deliveringResult.delivering.desc
                )
            )
            activity?.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
            (activity)?.finish()
        } else {
            val shouldShowQrCode = deliveringResult.delivering.isPersonalCardKeyCodeDeliveringMethod
            // Checked in order, so a personal card key method gets the key icon even if the
            // postal-mail flag is also set. Any other method gets the personal code icon.
            val iconResourceId = when {
                shouldShowQrCode -> R.drawable.re_ic_personal_key
                deliveringResult.delivering.isPostalMailDeliveringMethod -> R.drawable.re_ic_postal_mail
                else -> R.drawable.re_ic_personalcode
            }
            val securityIcon = ContextCompat.getDrawable(requireContext(), iconResourceId)
            addElementAt(
                SecurityHeader(
                    securityIcon,
                    getStringSafe(R.string.input_security_code_message),
                    deliveringResult.delivering.desc
                ), null
            )
            // Only personal card key methods pass inputPassword.label as QR data; every other
            // method passes null.
            val qrCodeData =
                if (shouldShowQrCode) deliveringResult.delivering.inputPassword.label else null
            val maxLength = deliveringResult.delivering.inputPassword.maxLength
            val hintRes = getString(R.string.pin_code)
            inputField = addElementAt(
                PinCodeView(
                    qrCodeData,
                    EIApplication.getInstance().getString(R.string.mdp_vide),
                    maxLength,
                    false,
                    when (deliveringResult.delivering.inputPassword.format) {
                        InputPassword.InputFormat.NUMERIC -> InputType.TYPE_CLASS_NUMBER
                        else -> InputType.TYPE_CLASS_TEXT
                    },
                    false,
                    hintRes
                ), null
            ) as PinCodeView?
            inputField?.apply {
                // The field's controller is the first item of the pair returned for the validate
                // button. The completion action is then posted to the UI thread.
                val paddedItems = addValidateCancelButtons(
                    getStringSafe(R.string.validate)
                )
                controller = paddedItems.first
                UiThreadUtils.runOnUiThread(PinCompletionAction(this))
            }

            val deliveryMethodsLayoutModel = deliveringResult.backupDeliveryMethods
            // The link is added when backup methods exist or the method is postal mail. Its title
            // is null when backupDeliveryMethods is null.
            if (!deliveryMethodsLayoutModel?.inTransactionMethods?.backupDeliveryMethodsTab.isNullOrEmpty() || deliveringResult.delivering.isPostalMailDeliveringMethod)
                addElementAt(
                    TextLinkItem(
                        null, deliveryMethodsLayoutModel
                            ?.backupDeliveryTitle
                    ) {

                        // For postal mail, the link opens a dialog whose callback cancels the
                        // enrolment. An IllegalStateException, which parentFragmentManager throws
                        // when the fragment has no FragmentManager, is reported through ACRA on a
                        // separate thread instead of crashing.
                        if (deliveringResult.delivering.isPostalMailDeliveringMethod) {
                            try {
                                val title =
                                    EIApplication.getInstance().getString(R.string.need_call_title)
                                val message =
                                    EIApplication.getInstance().getString(R.string.need_call_message)
                                val dialog = DialogPresets.messageDialog(
                                    title,
                                    message,
                                    null,
                                    null
                                ) {
                                    cancelEnrolment(this, deliveringResult)
                                }
                                dialog.show(parentFragmentManager, hashCode().toString())
                            } catch (e: IllegalStateException) {
                                val msg = hashCode().toString() + " parent Fragment manager is null"
                                Thread(
                                    Runnable {
                                        ErrorReportHelper.sendReport(
                                            ACRA.getErrorReporter(),
                                            e,
                                            LogLevel.ERROR,
                                            msg
                                        )
                                    }
                                ).start()
                            }
                        } else
                            this.deviceName?.let {
                                EnrolmentActivity3.startForResult(
                                    this,
                                    it,
                                    deliveringResult
                                )
                                val title = EIApplication.getInstance()
                                    .getString(R.string.push_accept_order)
                                val info =
                                    EIApplication.getInstance()
                                        .getString(R.string.stay_connected_to_starting_application)
                                val message =
                                    EIApplication.getInstance()
                                        .getString(R.string.communication_message)
                                ConfirmHelper.showMessageDialog(
                                    title,
                                    info,
                                    message
                                )
                            }
                    }, null
            )

            // The trusted-phone update link is added only when reinforced login is enabled.
            if (FeatureFlags.isReinforcedLogin()) {
                val title = EIApplication.getInstance().getString(R
                    .string.update_trusted_phone)
                addElementAt(TextLinkItem(null, title) {
                    startActivity(
                        Destination.launchRootActivityWithDestination(context, UpdateTrigger.UPDATE_FROM_MOBILE_CONFIRMATION)
                    )
                }, null)
            }

        }
    }


}
