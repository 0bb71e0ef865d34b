/*
 * Opens the push tutorial screen, a PushEnrollmentFragment hosted by SingleFragmentActivity4, with
 * its title taken from string resources. createIntent packs the tutorial texts, button labels and
 * icon together with the enrollment config.
 */
package app.ui

import android.content.Context
import android.content.Intent
import com.cic_prod.bad.R

class PushTutorialActivity : SingleFragmentActivity4(
        PushEnrollmentFragment::class.java, { AppContext.instance.getString(R.string.fa_push_tutorial_activity_title) }
) {
    companion object {
        fun createIntent(context: Context,pushInfo: EnrollmentConfig, alreadyEnrolledDevice: Boolean): Intent {
            val args = OptinFragment.createArguments(
                    pushInfo.tutorial.tutorialTitle,
                    pushInfo.tutorial.tutorialText,
                    AppContext.instance.getString(R.string.fa_push_tutorial_cta),
                    AppContext.instance.getString(R.string.fa_tools_intro_button_allow_touch_id),
                    AppContext.instance.getString(R.string.fa_tools_intro_button_deny_touch_id),
                    0,
                    R.drawable.re_ic_notifications_ask
            )
            // The config and the enrolled flag are added under their own keys beside the
            // OptinFragment arguments in the same bundle.
            args.putSerializable("PUSH_INFORMATION_EXTRA", pushInfo)
            args.putBoolean("PUSH_ALREADY_ENROLLED_EXTRA", alreadyEnrolledDevice)

            // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result on to whoever started the
            // calling activity, which matters because PushEnrollmentActivity finishes right after
            // starting it.
            return SingleFragmentActivity.buildIntent(
                    context,
                    PushTutorialActivity::class.java,
                    null,
                    args,
                    args
            )
                    .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }
    }
}
