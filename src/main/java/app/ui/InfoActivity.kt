/*
 * Opens the participant detail screen filled with the support call entry, whose name, phone number
 * and opening hours come from string resources. onCreate also calls AppHelpers.initialize after
 * the parent's setup.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cic_prod.bad.R

class InfoActivity : app.ui.ParticipantDetailActivity() {
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppHelpers.initialize()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, InfoActivity::class.java)
            val name = EIApplication.getInstance().getString(R.string.info_support_call)
            val value = EIApplication.getInstance().getString(R.string.info_support_phone)
            val info = EIApplication.getInstance().getString(R.string.info_support_open)
            intent.putExtras(defaultsBundle("", name, value, info, null, true))
            return intent
        }
    }
}
