/*
 * Builds the intent for a two-tab screen in which both tabs host PfmFilteredOperationsFragment and
 * differ only by the filter flag in their arguments. The first tab sets the to-categorize flag and
 * the second the unchecked flag, each stored as a serialized true that the fragment reads back.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ei.controls.activities.ReTabsFragmentActivity

class PfmFilterTabsActivity : TabsActivity() {

    companion object TabsIntentFactory {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            val bundle1 = Bundle()
            bundle1.putSerializable(
                PfmFilteredOperationsFragment.EXTRA_HAS_FILTER_TO_CATEGORIZE_OPERATIONS,
                true
            )
            val bundle2 = Bundle()
            bundle2.putSerializable(
                PfmFilteredOperationsFragment.EXTRA_HAS_FILTER_UNCHECKED_OPERATIONS,
                true
            )
            // Tabs appear in list order, and their labels are literal strings rather than
            // resources.
            return ReTabsFragmentActivity.IntentBuilder.createIntent(
                context,
                PfmFilterTabsActivity::class.java,
                arrayListOf(
                    ReTabsFragmentActivity.ReTab(
                        PfmFilteredOperationsFragment::class.java,
                        "\u00c0\u00a0cat\u00e9goriser",
                        bundle1
                    ), ReTabsFragmentActivity.ReTab(
                        PfmFilteredOperationsFragment::class.java,
                        "\u00c0\u00a0pointer",
                        bundle2
                    )
                )
            )
        }
    }
}
