package app.ui

import android.os.Bundle
import com.cic_prod.bad.R
import io.reactivex.Observable

/**
 * The enrolment step EnrolmentActivity hosts: its arguments are EnrolmentActivity.createArguments'
 * (device name, default flag, typed code, user to replace, delivery result); failures go to
 * EnrolmentErrorHandler, which relaunches it from these same arguments.
 */
class EnrolmentFragment : DetailBaseFragment() {

    val deviceName: String? get() = arguments?.getString("device_name_extra")
    val isDeviceByDefault: Boolean get() = arguments?.getBoolean("extra_is_device_by_default") ?: false
    val otpInput: String? get() = arguments?.getString("extra_otp_input")
    val enrolmentForUserToReplace: String? get() = arguments?.getString("extra_enrolment_for_user_to_replace")
    val otpDeliveryResult: DeliveryResult? get() = arguments?.getSerializable("extra_otp_delivering_result") as? DeliveryResult
    val hasNoRandomPush: Boolean get() = arguments?.getBoolean("extra_no_random_push") ?: false
    /** The new security code, put in these arguments by the PIN step (NewPinFragment). */
    val pinCode: String? get() = arguments?.getString("EXTRA_PIN_CODE")

    private val enrolmentHandler by lazy {
        object : EventDispatcher(PushErrorHandler(this, EnrolmentErrorHandler(this), EnrolmentErrorMessage), LoadingDialogController(this)) {
            override fun handleEvent(key: StreamKey, response: SuccessResponse) {
                // The enrolled device's screen, as the enrolment check shows it for an enrolled device.
                startActivity(ParticipantDetailActivity.IntentFactory.newIntent(context, "", getString(R.string.enrolment_my_devices),
                    getString(R.string.enrolment_enrolment_unenrol_success), getString(R.string.btClose)))
                NotificationFeed.refreshNotifications()
                activity?.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val requestBuilder = RequestBuilder()
        val stream = Observable.fromCallable(EnrolmentTask(requestBuilder, deviceName, otpInput, pinCode, enrolmentForUserToReplace,
            otpDeliveryResult, isDeviceByDefault)).flatMap(SecurityPushEnrolment(requestBuilder, hasNoRandomPush, requireContext()))
        StreamCache.subscribeWithDefaults(CachedStream(StreamKey("ENROLMENT_STREAM_ID"), stream), enrolmentHandler)
    }

    // The wait screen while the enrolment runs.
    override fun getLayoutId() = R.layout.re_fragment_loading_fullscreen
}
