/*
 * Drives an onboarding security screen whose title, body and button text depend on whether mobile
 * confirmation is required, forced with a deadline, or only requested. The confirm button checks
 * phone-state permission and asks for it if it is missing. It then either checks for an existing
 * enrolment through enrolmentLoader or fetches enrolment state through existsLoader. When the
 * device is not enrolled, enrolmentLoader hands over to existsLoader, which opens the pending
 * enrolment screen on success. pendingDeviceName comes from the arguments, may be replaced by the
 * enrolment response, and goes into every pending enrolment intent.
 */
package app.ui

import com.cic_prod.bad.R

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

@ScreenConfig(titleRes = R.string.screen_onboarding_securityStatus)
class SecurityStatusFragment : OnboardingScreenFragment() {
    companion object {
        private const val EXTRA_PENDING_DEVICE_NAME = "EXTRA_PENDING_DEVICE_NAME"
        /**
         * Passes a null name, so the argument is stored as null and the later-button label in
         * createView is never applied.
         */
        fun newInstance(): Fragment {
            val pendingDeviceName = null
            return newInstance(pendingDeviceName)
        }

        fun newInstance(pendingDeviceName: String?): Fragment {
            // The name is stored under EXTRA_PENDING_DEVICE_NAME, the same key onCreate reads
            // back.
            val args = createArguments(OnboardingScreen.SECURITY)
            args.putString(EXTRA_PENDING_DEVICE_NAME, pendingDeviceName)
            return instantiateFragmentWithArgs(SecurityStatusFragment::class.java, args)
        }

        /**
         * Also serves as the retry callback of enrolmentLoader's ErrorPresenter.
         */
        private fun loadEnrolmentStatus(fragment: SecurityStatusFragment) {
            StreamCache.subscribeWithDefaults(RequestBuilder().checkExistingEnrolment(), fragment.enrolmentLoader)
        }

        /**
         * Error path of existsLoader. Return code 20002 starts a popup screen that carries a
         * pending enrolment intent and finishes this activity. Any other code calls
         * requestEnrolmentStatus again, which subscribes existsLoader once more.
         */
        private fun handleEnrolmentResponse(fragment: SecurityStatusFragment, error: FailedResult) {
            if (error.returnCode == 20002) {
                val context = fragment.context
                val title = MainApplication.instance.getString(R.string.error)
                val message = MainApplication.instance.getString(R.string.popup_error_device_binding_pending_request)
                val okMessage = MainApplication.instance.getString(R.string.button_ok)
                val cancelMessage = MainApplication.instance.getString(R.string.button_cancel)
                val intent = OnboardingScreen2.createIntent(context, title, message, okMessage, cancelMessage, PendingEnrolmentScreen.createIntent(fragment.pendingDeviceName))

                fragment.startActivity(intent)
                // activity is nullable, so finish is skipped when the fragment is already
                // detached.
                fragment.activity?.finish()
            } else {
                fragment.requestEnrolmentStatus()
            }
        }

        /**
         * Only code 20002 gets its own text; null makes the caller use the default push error
         * message.
         */
        private fun getErrorMessage(error: FailedResult): String? {
            return if (error.returnCode == 20002) MainApplication.instance.getString(R.string.device_binding_in_master_onboarding) else null
        }
    }

    private var pendingDeviceName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays null when the fragment was built by the no-argument newInstance.
        pendingDeviceName = arguments?.getString(EXTRA_PENDING_DEVICE_NAME)
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val vw = super.createView(inflater, container, savedInstanceState)
        // Exactly one of three branches sets the title and body: required, forced with a deadline,
        // or a plain request.
        val showEnrolmentRequest = RequestBuilder().isMobileConfirmationRequired()

        if (showEnrolmentRequest) {
            val title = MainApplication.instance.getString(R.string.inbox_popup_reminder_title)
            val message = MainApplication.instance.getString(R.string.notification_enrolment_mobile)

            ConfirmHelper.showMessageWithDefaults(title, message)
            titleView?.text = MainApplication.instance.getString(R.string.securityStatus_title)
            val formatter = StringFormatter(MainApplication.instance.getText(R.string.securityStatus_subTitle))
            val orgName = this.getString(com.foxit.uiextensions.R.string.app_name)
            // Substitutes bankName only when the template has that key; otherwise the template is
            // built unchanged.
            val formattedString = (if (formatter.keys.contains("bankName")) formatter.replace("bankName", orgName) else formatter).build()
            bodyText?.text = formattedString.toString()
            primaryButton?.button?.text = getString(R.string.button_ok)
        } else if (RequestBuilder.isMobileConfirmationForced()) {
            val mandatoryDate = RequestBuilder().getMandatoryEnrolmentDate() ?: 0L
            val now = SmartDate().timeInMillis
            val diff = mandatoryDate - now
            // Integer division truncates toward zero, e.g. a diff of 216,000,000 ms (2.5 days)
            // gives 2. With no stored date the 0L default makes diff negative, so the count is
            // negative.
            val daysRemaining = diff / (24*3600*1000L)
            val title = MainApplication.instance.getString(R.string.inbox_popup_reminder_title)
            val message = StringFormatter(MainApplication.instance.getText(R.string.icon_account_mobileEnrolment_mandatory_info))
                .replace("dayRemaining", daysRemaining.toInt())
                .build()
                .toString()


            ConfirmHelper.showMessageWithDefaults(title, message)
            titleView?.text = MainApplication.instance.getString(R.string.securityStatus_titleMandatory)
            bodyText?.text = getString(R.string.securityStatus_subTitleMandatory)
        } else {
            titleView?.text = MainApplication.instance.getString(R.string.securityStatus_titleRequest)
            bodyText?.text = getString(R.string.securityStatus_subTitleRequest)
        }

        // Runs after the branches, so it overrides the OK label set in the required branch.
        if (pendingDeviceName != null) {
            primaryButton?.button?.text = getString(R.string.btMobileConfirmationLater)
        }

        secondaryButton?.let {
            // Hides the secondary button through both its visible flag and its view when
            // confirmation is required; otherwise it stays visible.
            val isMandatory = RequestBuilder().isMobileConfirmationRequired()
            it.visible = !isMandatory
            it.view?.visibility = if (isMandatory) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        return vw
    }

    override val cancelAction: (() -> Unit)?
        get() = onBackAction

    override val confirmAction: (() -> Unit)?
        get() = onPermissionAction

    override val dismissAction: (() -> Unit)?
        get() = onErrorDialogAction

    /**
     * Shows the host's dialog when the activity is a BaseActivity3; otherwise falls back to the
     * base class cancelAction.
     */
    private val onBackAction: () -> Unit = {
        val target = (activity as? BaseActivity3)
        if (target != null) {
            target.showDialog()
        } else {
            super.cancelAction?.invoke()
        }
    }

    /**
     * Does nothing while the fragment has no activity.
     */
    private val onPermissionAction: () -> Unit = {
        activity?.let { activity ->
            val hasPermission = RequestBuilder.hasPhoneStatePermission()

            if (!hasPermission) {
                ConfirmHelper.showEnrolmentError(R.string.enrolment_selectPhonePermission)
                // The result is nullable; when it is null, no permission callback is subscribed
                // and the screen stays as it is.
                val dialogDismisser = ViewHelpers().requestScreenDefault(
                    activity,
                    Manifest.permission.READ_PHONE_STATE,
                    ConfirmHelper.buildPhonePermission(),
                    Pair(R.anim.ic_permissions_phone, R.anim.permission_phone)
                )

                dialogDismisser?.subscribe(
                    Consumer { pair: Permission ->
                        if (pair.granted) {
                            // Rechecks through RequestBuilder even when the dialog reports a
                            // grant. If the check still fails, it shows an error and invalidates
                            // the entry keyed EXISTS_ENROLMENT_CACHE_ID.
                            if (!RequestBuilder.hasPhoneStatePermission()) {
                                ConfirmHelper.showEnrolmentError(R.string.enrolment_permission_denied)
                                RequestBuilder().invalidateCacheEntry(StreamKey("EXISTS_ENROLMENT_CACHE_ID"))
                            }

                            // Hide the content area before reloading
                            this@SecurityStatusFragment.activity?.findViewById<View?>(R.id.content)?.visibility = View.GONE

                            // A usable unique id leads to the existing-enrolment check; otherwise
                            // enrolment state is fetched directly.
                            if (ConfirmHelper.isUsableId(CryptoHelper.uniqueId())) {
                                loadEnrolmentStatus(this)
                            } else {
                                requestEnrolmentStatus()
                            }
                        } else {
                            // A denial only shows an error; no request is made.
                            ConfirmHelper.showEnrolmentError(R.string.enrolment_phonePermissionRequired)
                        }
                    }
                )
            } else {
                requestEnrolmentStatus()
            }
        }
    }

    /**
     * Passes the welcome title as the message and the screen title as screenName.
     */
    private val onErrorDialogAction: () -> Unit = {
        val message = MainApplication.instance.getString(R.string.welcome_title)
        val title = MainApplication.instance.getString(R.string.screen_onboarding_securityStatus)
        ConfirmHelper.showMessageWithDefaults(message, screenName = title)
    }

    /** The content area hidden while the enrolment status reloads is shown again once it answered. */
    private fun onEnrolmentFinished() {
        // Reverses the GONE set in the permission callback; called from enrolmentLoader's
        // dispatch.
        activity?.findViewById<View?>(R.id.content)?.visibility = View.VISIBLE
    }

    private fun requestEnrolmentStatus() {
        // Only existsLoader receives the result of this stream.
        val cachedDeviceEnrolment = RequestBuilder().fetchEnrolmentState()

        StreamCache.subscribeWithDefaults(
            StreamRequest(stream = cachedDeviceEnrolment),
            existsLoader
        )
    }

    //region Loaders
    private val enrolmentLoader by lazy {
        // Created lazily on first use; its error presenter retries by calling loadEnrolmentStatus
        // again.
        object : EventDispatcher(ErrorPresenter(this, { loadEnrolmentStatus(this) }), LoadingDialogController(this)) {
            override fun handleEvent(key: StreamKey, response: SuccessResponse) {
                // The casts assume this response shape; any other type throws ClassCastException.
                val status = (response.response as SecurityExistsEnrolmentResponse).objects as EnrolmentStatus
                // Overwrites the argument value, so existsLoader later builds its intent with the
                // server's name.
                pendingDeviceName = status.pendingDeviceName

                // Only an explicit false refetches state; null or true takes the success path.
                if (status.isIsEnrolled == false) {
                    requestEnrolmentStatus()
                } else {
                    val intent = ParticipantDetailActivity.IntentFactory.newIntent(
                            context,
                        "",
                        getString(R.string.enrolment_my_devices),
                        getString(R.string.enrolment_enrolment_unenrol_success),
                        getString(R.string.btClose)
                    )

                    startActivity(intent)
                    NotificationFeed.refreshNotifications()
                    activity?.finish()
                }
            }

            // Makes the content visible again after a success or a failure; other results leave it
            // hidden.
            override fun dispatch(key: StreamKey, response: StreamResult) {
                super.dispatch(key, response)

                if ((response is SuccessResponse) || (response is FailedResult)) {
                    onEnrolmentFinished()
                }
            }
        }
    }

    private val existsLoader by lazy {
        // The handler gets the 20002 redirect logic, and its message falls back to the default
        // push error text when getErrorMessage returns null.
        object : EventDispatcher(PushErrorHandler(this, { error -> handleEnrolmentResponse(this, error) }, { error -> getErrorMessage(error) ?: getString(R.string.re_error_push_default_message) }), LoadingDialogController(this)) {
            override fun handleEvent(key: StreamKey, response: SuccessResponse) {
                // Uses pendingDeviceName as last set by onCreate or by enrolmentLoader.
                val intent = PendingEnrolmentScreen.createIntent(pendingDeviceName)

                startActivity(intent)
                activity?.finish()
            }
        }
    }
    //endregion
}
