/*
 * Terms screen loading the session base URL plus a string resource; confirming starts
 * SecurityFormActivity.
 */
package app.ui

import android.content.Intent

class MigrationStepFragment : TermsBaseFragment() {
    override fun applyConfigs(): String = CurrentSession.baseUrl + AppContext.instance.getString(2131823974)
    override val confirmAction: (() -> Unit)? = {
        startActivity(Intent(context, SecurityFormActivity::class.java))
    }
}
