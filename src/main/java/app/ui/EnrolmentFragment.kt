package app.ui

import com.cic_prod.bad.R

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

    // Shows the wait screen; the enrolment request (EnrolmentTask, SecurityPushEnrolment) is not in the start set, so none is sent here yet.
    override fun getLayoutId() = R.layout.re_fragment_loading_fullscreen
}
