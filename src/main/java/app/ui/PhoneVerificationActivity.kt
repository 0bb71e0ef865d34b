package app.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** Phone verification screen used for LoginWorkflow.MOBILE_CONFIRMATION when the native flow is off. */
class PhoneVerificationActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_IS_ELIGIBLE = "EXTRA_IS_ELIGIBLE"

        fun createIntent(context: Context?, isEligible: Boolean): Intent =
            Intent(context, PhoneVerificationActivity::class.java).putExtra(EXTRA_IS_ELIGIBLE, isEligible)
    }
}
