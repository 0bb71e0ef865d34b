/*
 * Hosts SecurityFormFragment under a localized title and, after base setup, calls
 * CharMixer.showDisconnectButton on itself.
 */
package app.ui

import com.cic_prod.bad.R

import android.os.Bundle

class SecurityFormActivity : BaseActivity3(SecurityFormFragment::class.java, { AppContext.instance.getString(R.string.re_user_id_title) }) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CharMixer.showDisconnectButton(this)
    }
}
