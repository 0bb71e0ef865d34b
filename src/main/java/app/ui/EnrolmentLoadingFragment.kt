/*
 * Loads the enrolment status on creation and replaces itself with the next enrolment step.
 * OtherEnrolmentsHandler reads the status. With no other enrolments it shows
 * EnrolmentFormFragment; otherwise it shows DeviceListFragment listing those enrolments. Both
 * receive the pending device name and pass addToBackStack = false. The ErrorPresenter retry reruns
 * the same request.
 */
package app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cic_prod.bad.R

class EnrolmentLoadingFragment : DetailBaseFragment() {
    private val pendingDeviceName by lazy {
        // Null when there are no arguments or the key is missing; it is forwarded unchanged to
        // whichever fragment comes next.
        arguments?.getString("EXTRA_PENDING_DEVICE_NAME")
    }
    private val handler by lazy {
        OtherEnrolmentsHandler(this, ErrorPresenter(this, { requestEnrolmentStatus() }),LoadingDialogController(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each request builds a fresh RequestBuilder rather than sharing one instance.
        StreamCache.subscribeWithDefaults(RequestBuilder().checkExistingEnrolment(), handler)
    }

    private fun requestEnrolmentStatus() {
        StreamCache.subscribeWithDefaults(RequestBuilder().checkExistingEnrolment(), handler)
    }

    override fun getLayoutId() = R.layout.re_fragment_loading_fullscreen

    class OtherEnrolmentsHandler(
        private val owner: EnrolmentLoadingFragment,
        listener: EventListener,
        handler: ActionHandler
    ) : EventDispatcher(listener, handler) {
        override fun handleEvent(key: StreamKey, result: SuccessResponse) {
            (result.response as ConfigResponse).objects.let { it as EnrolmentStatus }.let { status ->
                if (status.otherEnrolmentsForUser.isEmpty()) {
                    (owner.activity as? AppCompatActivity)?.let { activity ->
                        AppHelpers.showFragment(activity, EnrolmentFormFragment.newInstance(owner.pendingDeviceName),
                            addToBackStack = false)
                    }
                } else {
                    (owner.activity as? AppCompatActivity)?.let { activity ->
                        AppHelpers.showFragment(activity, BaseFragment.instantiateFragmentWithArgs(
                            DeviceListFragment::class.java,
                            DeviceListFragment.newArguments(status.otherEnrolmentsForUser, false,
                                owner.pendingDeviceName)
                        ), addToBackStack = false)
                    }
                }
            }
        }
    }
}
