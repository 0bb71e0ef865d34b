package app.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** Post-login migration workflow screen, queued by IdentificationFragment for LoginWorkflow.MIGRATION. */
class MigrationActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_MIGRATION_MODE = "EXTRA_MIGRATION_MODE"

        fun createIntent(context: Context?, mode: MigrationMode): Intent =
            Intent(context, MigrationActivity::class.java).putExtra(EXTRA_MIGRATION_MODE, mode)
    }
}

enum class MigrationMode { MIGRATION }
