/*
 * Hosts PrecontractualInfoFragment with its app bar hidden. createIntent stores the OAuth2
 * parameter map under the extra key that this fragment reads back from the activity intent.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cic_prod.bad.R

class OAuthFragmentActivity : SingleFragmentActivity4(PrecontractualInfoFragment::class.java) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the view hierarchy exists; a layout without app_bar_layout
        // gives null and nothing is hidden.
        findViewById<View?>(R.id.app_bar_layout)?.visibility = View.GONE
    }

    companion object {
        fun createIntent(context: Context, oauthParams: HashMap<String, Any>?):
                Intent {
            val b = Bundle()
            b.putSerializable("OAUTH2_PARAMETERS_EXTRA", oauthParams)
            return SingleFragmentActivity.createIntentDefaults(context, OAuthFragmentActivity::class.java, b)
        }
    }
}
