/*
 * Hosts SpidLoadingFragment2 and builds the intent that carries its request parameters under
 * EXTRA_REQUEST_PARAMETERS, the same key the fragment reads back.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

class SpidLoadingActivity4 : BaseSecurityActivity(
    fragmentClass = SpidLoadingFragment2::class.java
) {

    companion object {

        fun createIntent(
            context: Context,
            params: HashMap<String, Any>
        ): Intent {

            val otpBundle = Bundle().apply {
                putSerializable("EXTRA_REQUEST_PARAMETERS", params)
            }

            return SingleFragmentActivity.createIntentDefaults(
                context = context,
                cls = SpidLoadingActivity4::class.java,
                bundle = otpBundle
            ).apply {
                // The assignment replaces any flags the default intent had; NEW_TASK lets a
                // non-activity context start this activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }
}
