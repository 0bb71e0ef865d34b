package app.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** Mandatory application update screen, queued after login for LoginWorkflow.MANDATORY_UPDATE. */
class UpdateActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_UPDATE = "EXTRA_UPDATE"

        fun createIntent(context: Context?, update: UpdateInfo?): Intent =
            Intent(context, UpdateActivity::class.java).putExtra(EXTRA_UPDATE, update)
    }
}
