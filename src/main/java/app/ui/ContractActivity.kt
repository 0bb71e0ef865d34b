package app.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** Contract signature workflow screen, queued after login for LoginWorkflow.BAD_CONTRACT_NOT_SIGNED. */
class ContractActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_CONTRACT_STATUS = "EXTRA_CONTRACT_STATUS"

        fun createIntent(context: Context?, status: ContractStatus): Intent =
            Intent(context, ContractActivity::class.java).putExtra(EXTRA_CONTRACT_STATUS, status)
    }
}

enum class ContractStatus { NOT_SIGNED_BAD_CONTRACT }
