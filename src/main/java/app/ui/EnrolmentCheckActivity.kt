/*
 * Checks whether the current user is already enrolled and routes the host screen based on the
 * answer. On creation it may first store a deadline preference. It then either queries the
 * enrolment status at once or asks for the phone-state permission first. EnrolmentStatusHandler
 * receives the status: it shows SecurityStatusFragment when the user is not enrolled, and
 * otherwise refreshes notifications and finishes the activity. The ErrorPresenter retry and the
 * permission-granted branch both rerun the query through requestEnrolmentStatus.
 */
package app.ui

import android.Manifest
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cic_prod.bad.R

class EnrolmentCheckActivity : DetailBaseFragment() {
    /**
     * SessionFactory builds a new RequestBuilder the first time this is read.
     */
    private val sessionManager by lazy(SessionFactory)
    private val shouldInitDate by lazy {
        // Reads the extra set by MandatoryEnrolmentScreen.createIntent; it is false when the
        // activity, its intent or the extra is absent.
        activity?.intent?.getBooleanExtra("EXTRA_SHOULD_INIT_DATE_BEFORE_MANDATORY_ENROLMENT",false) == true
    }
    private val statusHandler by lazy {
        EnrolmentStatusHandler(this, ErrorPresenter(this, { requestEnrolmentStatus() }),
            LoadingDialogController(this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Writes the deadline only once: it is skipped when the session already has a
        // mandatoryEnrolmentDate, and it is stored under the current id.
        if (shouldInitDate && sessionManager.mandatoryEnrolmentDate == null) {
            PreferenceStore.setValueAt("DATE_BEFORE_MANDATORY_ENROLMENT", sessionManager.deadlineMillis,
                CryptoHelper.getCurrentId() ?: "")
        }

        // The permission prompt only appears when the permission is missing and the current id is
        // usable; in every other case the status check runs immediately.
        if (RequestBuilder.hasPhoneStatePermission() || !Logger.isUsableId(CryptoHelper.getCurrentId())) {
            StreamCache.subscribeWithDefaults(sessionManager.checkExistingEnrolment(), statusHandler)
        } else {
            ((activity as? AppCompatActivity)?.let {
                Logger.showEnrolmentError(R.string.userprofile_mandatory_enrolment_error_1)
                ViewHelpers()
                    .requestScreenDefault(it, Manifest.permission.READ_PHONE_STATE,
                        Logger.buildPhonePermission())
                    ?.subscribe { args ->
                        if (args.granted) {
                            Logger.showEnrolmentError(R.string.userprofile_mandatory_enrolment_error_3)
                            requestEnrolmentStatus()
                        } else if (!sessionManager.isMobileConfirmationRequired) {
                            // Permission denied and no mobile confirmation required: the user is
                            // told and the screen closes.
                            Logger.showEnrolmentError(R.string.userprofile_mandatory_enrolment_error_2)
                            activity?.finish()
                        } else {
                            // Permission denied but mobile confirmation is required: the security
                            // status screen is shown instead of finishing.
                            Logger.showEnrolmentError(R.string.userprofile_mandatory_enrolment_error_2)
                            (activity as? AppCompatActivity)?.let {
                                AppHelpers.showFragment(it,
                                    SecurityStatusFragment.newInstance())
                            }
                        }
                    }
            })
        }
    }

    private fun requestEnrolmentStatus() {
        StreamCache.subscribeWithDefaults(sessionManager.checkExistingEnrolment(), statusHandler)
    }

    object SessionFactory : () -> RequestBuilder {
        override fun invoke() = RequestBuilder()
    }

    class EnrolmentStatusHandler(
        private val owner: EnrolmentCheckActivity,
        listener: EventListener,
        handler: ActionHandler
    ) : EventDispatcher(listener, handler) {
        /**
         * Both casts throw if the response is not a ConfigResponse holding an EnrolmentStatus.
         * Only an explicit false for isIsEnrolled counts as not enrolled; a null value takes the
         * finish branch.
         */
        override fun handleEvent(key: StreamKey, result: SuccessResponse) {
            (result.response as ConfigResponse).objects.let { it as EnrolmentStatus }.let { status ->
                if (status.isIsEnrolled == false) {
                    (owner.activity as? AppCompatActivity)?.let { activity ->
                        AppHelpers.showFragment(activity, SecurityStatusFragment.newInstance(status.pendingDeviceName))
                    }
                } else {
                    NotificationFeed.refreshNotifications()
                    owner.activity?.finish()
                }
            }
        }
    }
}
