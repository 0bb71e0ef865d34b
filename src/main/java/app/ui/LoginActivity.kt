/*
 * Hosts the password change fragment in a single-fragment activity. Its behaviour depends on
 * whether it was opened from settings. If not, it calls AppHelpers.isLaunchActivity, hides the
 * toolbar navigation icon on every resume, and shows an info dialog on back instead of leaving.
 * Any activity result is returned as its own OK result before it finishes. The companion builds
 * the intent, starts it for result and reads the response back.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R
import java.io.Serializable

class LoginActivity : SingleFragmentActivity4(
        PasswordChangeFragment::class.java,
        { "Changement de mot de passe" }) {
    private val startFromSettings: Boolean by lazy {
        // A missing extra, or one that is not a Boolean, gives false.
        intent?.extras?.getSerializable(EXTRA_START_FROM_SETTINGS) as? Boolean ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!startFromSettings)
            AppHelpers.isLaunchActivity(this)
    }

    override fun onBackPressed() {
        if (startFromSettings) super.onBackPressed()
        else AppHelpers.showInfoDialog(this, DialogPresets.defaultDialog())
    }

    override fun onPostResume() {
        super.onPostResume()
        if (!startFromSettings) findViewById<Toolbar>(R.id.toolbar)?.navigationIcon = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reports RESULT_OK with the received data whatever the request and result codes were,
        // then closes.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object LoginNavigator {
        private const val EXTRA_LOGIN_RESPONSE = "EXTRA_LOGIN_RESPONSE"

        private const val EXTRA_START_FROM_SETTINGS = "EXTRA_START_FROM_SETTINGS"

        private const val LOGIN_REQUEST_CODE = 10000

        fun startForResult(requester: Fragment, response: LoginState) {
            // Does nothing when the fragment has no activity.
            if (requester.activity != null)
                requester.startActivityForResult(createIntent(false).putExtra(EXTRA_LOGIN_RESPONSE, response as Serializable), LOGIN_REQUEST_CODE)
        }

        fun createIntent(startFromSettings: Boolean): Intent {
            // The same flag is put into both bundles, which buildIntent receives as extras and
            // arguments.
            val extras = Bundle().apply { putBoolean(EXTRA_START_FROM_SETTINGS, startFromSettings) }
            val arguments = Bundle().apply { putBoolean(EXTRA_START_FROM_SETTINGS, startFromSettings) }
            return SingleFragmentActivity.buildIntent(AppHelpers.appContext(), LoginActivity::class.java, null, extras, arguments)
        }

        fun getLoginResponse(intent: Intent?): LoginState? = intent?.getSerializableExtra(EXTRA_LOGIN_RESPONSE) as? LoginState

        fun isLoginRequestCode(requestCode: Int) = requestCode == LOGIN_REQUEST_CODE
    }
}
