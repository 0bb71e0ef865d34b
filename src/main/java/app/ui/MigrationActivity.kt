package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Post-login migration step, queued by IdentificationFragment for LoginWorkflow.MIGRATION (reinforced login, the
 * device enrolled, the saved user still on a plain password login; UserRepository.reinforcedLogin tells the user).
 * It moves the authenticated user to the reinforced login (UserRepository.migrateAuthenticatedUser: login type
 * PASSWORD_AND_PIN_CODE, the legacy secret migrated), so the next password login asks the PIN; then the screen
 * under it (Home) shows.
 */
class MigrationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getSerializableExtra(EXTRA_MIGRATION_MODE) == MigrationMode.MIGRATION) {
            UserRepository.migrateAuthenticatedUser()
        }
        finish()
    }

    companion object {
        private const val EXTRA_MIGRATION_MODE = "EXTRA_MIGRATION_MODE"

        fun createIntent(context: Context?, mode: MigrationMode): Intent =
            Intent(context, MigrationActivity::class.java).putExtra(EXTRA_MIGRATION_MODE, mode)
    }
}

enum class MigrationMode { MIGRATION }
