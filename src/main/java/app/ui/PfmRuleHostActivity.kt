/*
 * Hosts PfmRuleListFragment under a fixed title; createIntent's FLAG_ACTIVITY_CLEAR_TOP brings
 * back an existing instance and clears any activities above it.
 */
package app.ui

import android.content.Context
import android.content.Intent

class PfmRuleHostActivity : BaseActivity3(
    PfmRuleListFragment::class.java, {"Gestion des règles"}
) {
    companion object Launcher {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, PfmRuleHostActivity::class.java)

            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }
}
