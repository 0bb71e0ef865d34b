/*
 * Opens RibDetailFragment titled "RIB", with the arguments built by
 * RibDetailFragment.buildArguments from the web id, label and owner.
 */
package app.ui

import android.content.Context
import android.content.Intent

class RibDetailRoute : SingleFragmentActivity4(RibDetailFragment::class.java, { _ -> "RIB" }) {
    companion object {
        fun createIntent(context: Context, webId: String, label: String, owner: String): Intent {
            return SingleFragmentActivity.createIntentDefaults(context, RibDetailRoute::class.java, bundle = RibDetailFragment.buildArguments(webId, label, owner))
        }
    }
}
