/*
 * Shows the backup ways to receive a code that are listed in the DeliveryResult passed in the
 * arguments, and asks for a code through the way the user taps. onViewReady builds a header, one
 * tappable cell per in-transaction method and an optional footer. Tapping a cell calls
 * requestCode, which subscribes the lazily created presenter to the deliverOtp stream. The
 * presenter's handleEvent either returns the new result to an activity that started this one for a
 * result, or opens EnrolmentScreen, or shows a retry error screen.
 */
package app.ui

import com.cic_prod.bad.R

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.io.Serializable

@ScreenName(2131823679)
class DeliveryCodeFragment : FormFragment4() {

    /**
     * Each argument is read once, on first access, and is null when the fragment has no arguments
     * bundle.
     */
    private val deviceName: String? by lazy {
        arguments?.getString("EXTRA_DEVICE_NAME")
    }
    private val replacedUser: String? by lazy {
        arguments?.getString("EXTRA_ENROLMENT_FOR_USER_TO_REPLACE")
    }
    /**
     * Bundle.getBoolean gives false for a missing key, so this is null only when there are no
     * arguments at all.
     */
    private val isDeviceByDefault: Boolean? by lazy {
        arguments?.getBoolean("EXTRA_IS_DEVICE_BY_DEFAULT")
    }

    /**
     * A stored value of another type throws ClassCastException here, and a missing value gives
     * null.
     */
    private val otpDeliveringResult: DeliveryResult? by lazy {
        arguments?.getSerializable("EXTRA_OTP_DELIVERING_RESULT") as DeliveryResult?
    }

    /**
     * One dispatcher is built per fragment and serves every requestCode call, so each success
     * comes back through the same handleEvent.
     */
    private val presenter by lazy { object : EventDispatcher(DialogAction(this@DeliveryCodeFragment), LoadingDialogController(this@DeliveryCodeFragment)) {
        override fun handleEvent(request: StreamKey, result: SuccessResponse) {
            // The cast throws if the response is of any other type, and the !! throws when objects
            // is null.
            val otpDeliveringResult = (result.response as SecurityDeliverEnrolmentCodeResponse).objects!!
            onRequestSuccess()
            // callingActivity is non-null only when this screen was started for a result, and then
            // the new result is handed back instead of opening enrolment.
            if (activity?.callingActivity != null) {
                val intent = Intent()
                intent.putExtra("EXTRA_OTP_DELIVERING_RESULT", otpDeliveringResult as Serializable)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.overridePendingTransition(R.anim.slide_out_right, R.anim.slide_out_right)
                activity?.finish()
            } else {
                    safeLet(deviceName, isDeviceByDefault, replacedUser) { name, byDefault, userToReplace ->
                        startActivity(EnrolmentScreen.createIntent(name, byDefault, userToReplace, otpDeliveringResult))
                        activity?.finish()
                    } ?: run {
                        val error = FailedResult(returnMessage = getString(R.string.backup_session_error))
                        (activity as? AppCompatActivity)?.replaceFragment(RetryErrorFragment.newInstance(error))
                    }
            }
        }
    }
    }

    // The loading screen is already removed by the controller's onSignal; nothing else is read after a success.
    private fun onRequestSuccess() {}

    override fun getLayoutId(): Int
        = R.layout.re_fragment_security_form_layout

    override fun showErrors(errors: List<Validator>) {}

    override fun onValid() {}

    override fun onResume() {
        super.onResume()
        // The title changes only while a screen reader is active, and a null backup title is
        // assigned as is.
        activity?.let { activity ->
            val newTitle = otpDeliveringResult?.backupDeliveryMethods?.backupDeliveryTitle
            if (AccessibilityUtils.isScreenReaderActive()) {
                activity.title = newTitle
            }
        }
    }

    override fun onViewReady() {
        addElementAt(SecurityHeader(ContextCompat.getDrawable(requireContext(), R.drawable.re_ic_personalcode), otpDeliveringResult?.backupDeliveryMethods?.backupDeliveryTitle, otpDeliveringResult?.backupDeliveryMethods?.inTransactionMethods?.inTransactionMethodsTitle), null)
        // Each entry gets the mail icon for PMAIL and the call icon for any other method, tinted
        // white.
        otpDeliveringResult?.backupDeliveryMethods?.inTransactionMethods?.backupDeliveryMethodsTab?.forEach { delivery ->
            addElementAt(SecurityIconCell(ContextCompat.getDrawable(requireContext(), when (delivery.method) {
                TransactionNotification.DeliveryMethod.PMAIL -> R.drawable.re_ic_mail
                else -> R.drawable.re_ic_call
            })?.let { AppHelpers.tintDrawable(it, ContextCompat.getColor(requireContext(), R.color.eid_white)) },  delivery.desc) {
                requestCode(this, delivery)
            }, null)
        }
        // The footer is added only for a non-null, non-empty description.
        otpDeliveringResult?.backupDeliveryMethods?.outTransactionMethods?.backupDeliveryMethod?.desc?.takeIf { it.isNotEmpty()}?.let {
            addElementAt(ListFooter(it), null)
        }
        // The validate and cancel buttons appear only when started for a result, and cancel
        // finishes the activity.
        if(activity?.callingActivity != null) {
            addValidateCancelButtons(cancelLabel = Dialogs.getStringSafe(this, R.string.backup_session_negative_button))
        }
    }

    override fun onCancel() {
        activity?.finish()
    }

    companion object {
        fun requestCode(deliveryCode: DeliveryCodeFragment, method: DeliveryBackup) {
            // The third argument is always null, and the hidden key and value come from the
            // result's delivering block.
            StreamCache.subscribe(EnrolmentManager().deliverOtp(deliveryCode.deviceName, method.method, null, deliveryCode.otpDeliveringResult?.delivering?.inputHidden?.key,
                deliveryCode.otpDeliveringResult?.delivering?.inputHidden?.value, deliveryCode.otpDeliveringResult?.backupDeliveryMethods?.inTransactionMethods?.backupInputHiddenKey,
                method.backupInputHiddenValue), deliveryCode.presenter)
        }
    }
}
