/*
 * Decides where a push enrollment request leads and shows no content of its own. It reads the
 * EnrollmentConfig passed by createIntent and requests the preference state for its function code.
 * It then hands the first preference item to navigateByPreference, which either shows an
 * enrollment result or opens the tutorial and finishes.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class PushEnrollmentActivity : AppCompatActivity() {
    /**
     * Read once on first use. A missing extra, or one of another type, gives null, which then
     * passes a null function code to the stream.
     */
    private val pushInformationLazy = lazy { intent.getSerializableExtra("PUSH_INFORMATION_EXTRA") as? EnrollmentConfig }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        StreamCache.instance.subscribeWithDefaults(
                PushStreams().preferencesStream(
                        pushInformationLazy.value?.functionCode
                ),
                object : StreamResultListener {
                    override fun onResult(key: StreamKey, result: StreamResult) {
                        when (result) {
                            is SuccessResponse -> {
                                val stateInformation = result.response  as EnrollmentStatus?
                                val item = stateInformation?.preferences?.getOrNull(0)?.preferenceItems?.getOrNull(0)
                                // A success with no first preference item leaves this activity
                                // open without navigating anywhere.
                                if (item != null) {
                                    navigateByPreference(this@PushEnrollmentActivity, item, stateInformation)
                                }
                            }
                            is FailedResult -> {
                                AppHelpers.showEnrollResult(this@PushEnrollmentActivity, EnrollmentConfig.EnrollResultCode.ERROR)
                            }
                            else -> {}
                        }
                    }
                }
        )

    }

    companion object {
        fun navigateByPreference(activity: PushEnrollmentActivity, item: FunctionItem, status: EnrollmentStatus) {
            // Once the tutorial has been seen, isEnabled alone selects ALREADY_ENROLLED or
            // NOT_ENROLLED.
            if (item.hasSeenTuto()) {
                if (item.isEnabled) {
                    AppHelpers.showEnrollResult(activity, EnrollmentConfig.EnrollResultCode.ALREADY_ENROLLED)
                } else {
                    AppHelpers.showEnrollResult(activity, EnrollmentConfig.EnrollResultCode.NOT_ENROLLED)
                }
            } else {
                // The tutorial is told the device is already enrolled only when the device is
                // enrolled and the user is not. With no config, nothing starts and the activity
                // stays open.
                activity.pushInformationLazy.value?.let {
                    activity.startActivity(
                            PushTutorialActivity.createIntent(activity, it, status.deviceEnrolled && !status.userEnrolled)
                    )
                    activity.finish()
                }
            }
        }

        fun createIntent(context: Context, pushInformation: EnrollmentConfig): Intent {
            return Intent(context, PushEnrollmentActivity::class.java)
                    .putExtra("PUSH_INFORMATION_EXTRA", pushInformation)
        }
    }
}
