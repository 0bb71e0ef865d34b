/*
 * Requests delivery for the named device as soon as the fragment is created, then passes the
 * returned enrolment to the next enrolment screen. newInstance writes the arguments, and they are
 * read lazily here. sendDeliverRequest subscribes the anonymous presenter to the request. On
 * success the presenter stores the enrolment, picks the next activity and finishes this one. On
 * failure its error handler can re-send through sendDeliverRequest.
 */
package app.ui

import com.cic_prod.bad.R

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class DeliverEnrolmentFragment : DetailBaseFragment() {

    private val deviceName by lazy { arguments?.getString("EXTRA_DEVICE_NAME") }
    private val userToReplace by lazy {arguments?.getString("EXTRA_ENROLMENT_FOR_USER_TO_REPLACE")}
    private val isDeviceByDefault by lazy {
        arguments?.getBoolean("EXTRA_IS_DEVICE_BY_DEFAULT")
    }
    /**
     * Set only from a successful response and stays null until one arrives.
     */
    private var enrolment: Enrolment? = null

    /**
     * Lazy, so the first request and every retry report to the same presenter instance.
     */
    private val controller by lazy {
        object : Presenter(ErrorHandler(this@DeliverEnrolmentFragment, { sendDeliverRequest() }),
            LoadingDialogController(this@DeliverEnrolmentFragment)) {

            override fun handleEvent(key: CacheKey, event: LinkResponseSuccess) {
                val enrolmentResponse = event.response as EnrolmentResponse
                enrolment = enrolmentResponse.objects

                // Takes the device name, enrolment, default-device flag and user to replace in
                // that order, matching the arguments passed to safeLet below.
                val createIntentFunction = { it: String, enrolment: Enrolment, b: Boolean, u: String ->
                    // an enrolment without delivery method is continued in another activity
                    val delivering = enrolment.delivering
                    val i = if (delivering!= null && delivering.hasNoDeliveryMethod()) {
                        EnrolmentActivity3.Launcher.createIntent(it, b, u, enrolment)
                    } else {
                        EnrolmentScreen.Launcher.createIntent(it, b, u, enrolment)
                    }
                    startActivity(i)

                    activity?.overridePendingTransition(R.anim.re_slide_in_up, R.anim.re_nothing)
                    activity?.finish()
                }

                // When safeLet yields null, the user stays in this activity and sees a retry error
                // saying the delivery request failed.
                if(safeLet(deviceName, enrolment, isDeviceByDefault, userToReplace,
                        createIntentFunction) == null) {
                    (activity as? AppCompatActivity)?.showFragmentInActivity(
                        RetryErrorFragment.newInstance(ErrorResponse(returnMessage = getString(R.string.re_error_delivery_request_failed))))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendDeliverRequest()
    }

    private fun sendDeliverRequest() {
        ApiRequests.instance.subscribeWithDefaults(RequestBuilder().sendOtpValidation(deviceName), controller)
    }

    companion object {
        fun newInstance(deviceName: String, isDeviceByDefault: Boolean, userToReplace: String): DeliverEnrolmentFragment {
            return BaseFragment.instantiateFragmentWithArgs(DeliverEnrolmentFragment::class.java, Bundle().apply {
                putString("EXTRA_DEVICE_NAME", deviceName)
                putBoolean("EXTRA_IS_DEVICE_BY_DEFAULT", isDeviceByDefault)
                putString("EXTRA_ENROLMENT_FOR_USER_TO_REPLACE", userToReplace)
            })
        }
    }
}
