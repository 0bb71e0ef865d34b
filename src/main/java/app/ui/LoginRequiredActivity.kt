/*
 * Shows, on creation, a confirmation dialog for the user found by the intent's unique id; one
 * action opens the security setup with the application context, the other finishes this activity.
 */
package app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cic_prod.bad.R

class LoginRequiredActivity : AppCompatActivity() {
  private val uniqueId by lazy { intent?.getStringExtra("EXTRA_UNIQUE_ID") }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    overridePendingTransition(R.anim.left_error_slide_in, R.anim.stay)

    ConfirmHelper
        .showConfirmDialogWithCancel(
            this,
            ConfirmHelper.findUserByUniqueId(uniqueId),
            R.string.reinforced_login_title,
            R.string.no_reinforce_login_message,
            R.string.go_to_login,
            { ConfirmHelper.openSecuritySetup(applicationContext) }) { finish() }
  }
}
