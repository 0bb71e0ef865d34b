package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

class CaptchaHostActivity : AppCompatActivity() {

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CaptchaActivity.start(this, this)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (CaptchaActivity.isResultCode(requestCode)) {
            // data is forwarded unchanged so that getCaptchaToken can read the token from it.
            if (resultCode == Activity.RESULT_OK) {
                // Got token. Finish this activity and return result ok
                setResult(Activity.RESULT_OK, data)
            } else {
                // Failed to get token. Finish this activity and return result canceled.
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        } else if (SingleFragmentActivity5.isResultCode(requestCode)) {
            // A successful verification restarts the captcha and keeps this activity open. Any
            // other result finishes with RESULT_CANCELED.
            if (resultCode == Activity.RESULT_OK) {
                // Verify with captcha again
                CaptchaActivity.start(this, this)
            } else {
                // Failed verify. Finish this activity and return result canceled.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

        // Transitions
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay)
    }

    companion object {

        /**
         * Starts the activity for result, using calling fragment as activity launcher.
         *
         * @param fragment Fragment that is launching this activity for result.
         */
        fun startForResult(fragment: Fragment?) {
            // Nothing is started when the fragment is null or not attached. fragment!! below holds
            // because activity is non-null only when fragment is.
            val activity = (if (fragment != null) fragment.getActivity() else null)
            activity?.let {
                // The result goes to the fragment. Check it with isRequestCode, which expects 104.
                fragment!!.startActivityForResult(Intent(activity, CaptchaHostActivity::class.java), 104)
            }
        }

        /**
         * Gets the captcha token from result intent.
         *
         * @param data Intent that activity finished with.
         * @return Captcha token if found, otherwise null.
         */
        fun getCaptchaToken(data: Intent?): String? {
            return data?.getStringExtra("EXTRA_CAPTCHA_TOKEN")
        }

        fun isRequestCode(requestCode: Int): Boolean {
            return requestCode == 104
        }
    }
}
