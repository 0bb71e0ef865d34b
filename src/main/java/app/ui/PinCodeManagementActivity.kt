package app.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * PIN code step of the login (LoginWorkflow.PIN_CODE). Started for result by the login screen,
 * it answers with the login state under EXTRA_LOGIN_RESPONSE so the login can go on.
 */
class PinCodeManagementActivity : AppCompatActivity() {
    /** Shows the PIN login screen, which reads the extras below and sets the result. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, AuthFragment()).commit()
        }
    }

    override fun onBackPressed() {
        AppHelpers.showInfoDialog(this, DialogPresets.defaultDialog())
    }

    companion object {
        private const val REQUEST_CODE = 10001
        private const val EXTRA_UNIQUE_ID = "EXTRA_UNIQUE_ID"
        private const val EXTRA_IDENTITY = "EXTRA_IDENTITY"
        private const val EXTRA_FLAGS = "EXTRA_FLAGS"
        private const val EXTRA_LOGIN_RESPONSE = "EXTRA_LOGIN_RESPONSE"

        fun start(fragment: Fragment, uniqueId: String, identity: String?, flags: PinCodeFlags) {
            // Nothing starts when the fragment is not attached to an activity.
            val activity = fragment.activity ?: return
            val intent = Intent(activity, PinCodeManagementActivity::class.java)
                .putExtra(EXTRA_UNIQUE_ID, uniqueId)
                .putExtra(EXTRA_IDENTITY, identity)
                .putExtra(EXTRA_FLAGS, flags)
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }

        fun isPinCodeRequest(requestCode: Int) = requestCode == REQUEST_CODE

        fun loginResponseFrom(data: Intent?): LoginState? = data?.getSerializableExtra(EXTRA_LOGIN_RESPONSE) as? LoginState
    }
}

enum class PinCodeFlags { LOGIN }
