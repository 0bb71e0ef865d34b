/*
 * Shows a user id in a share-text fragment, with a title, an explanation and two buttons, all
 * built by createIntent. The id travels under EXTRA_USER_ID in the same bundle as the opt-in
 * arguments. The toolbar is hidden, and back presses show the default info dialog instead of
 * closing.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.cic_prod.bad.R

class UserIdActivity : SingleFragmentActivity4(ShareTextFragment::class.java) {
    companion object UserIdIntentFactory {
        fun createIntent(valueToShare: String): Intent {
            val anchor = OptinFragment.createArguments(AppContext.instance.getString(R.string.your_o_two_id),
                    AppContext.instance.getString(R.string.explanation2),
                    button1Text = AppContext.instance.getString(R.string.share_id_button),
                    button2Text = AppContext.instance.getString(R.string.share_id_information),
                    animRes = 2131755011)
            anchor.putString("EXTRA_USER_ID", valueToShare)
            // Uses the app-wide context, so callers pass only the value to share.
            return SingleFragmentActivity.createIntentDefaults(AppHelpers.getContext(), UserIdActivity::class.java, bundle = anchor)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
    }

    override fun onBackPressed() {
        AppHelpers.showInfoDialog(this, DialogPresets.defaultDialog())
    }
}
