/*
 * Builds intents that open the security check screen, either for a given unique id or for a
 * received security notification.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.content.Intent
import android.os.Bundle

class SecurityActivity2 : BaseActivity3(SecurityCheckFragment::class.java, { App.instance.getString(R.string.re_advanced_security_check)}) {

    companion object {

        fun createIntent(context: Context, uniqueId: String?): Intent {
            // uniqueId may be null and is stored as it is.
            return SingleFragmentActivity.createIntentDefaults(context, SecurityActivity2::class.java,
                bundle = Bundle().apply { putSerializable("EXTRA_UNIQUE_ID", uniqueId) })
        }

        fun createPushIntent(className: Context, pushContent: SecurityNotification): Intent {
            val i = SingleFragmentActivity.buildIntent(className, SecurityActivity2::class.java,
                null, Bundle().apply { putBoolean("EXTRA_SAFE_TO_LAUNCH", true) },
                    Bundle().apply {
                        putSerializable("EXTRA_PUSH_CONTENT", pushContent)
                    }
                )
            // NEW_TASK lets the intent start from a context that is not an activity. CLEAR_TOP
            // closes any activities above an existing instance in its task.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            return i
        }

    }
}
