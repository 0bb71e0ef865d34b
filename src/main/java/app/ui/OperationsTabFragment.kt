/*
 * Builds launch intents for the operations screen with one filter preset: each factory puts a true
 * flag under its own extras key into a bundle and passes it to the shared default intent builder
 * for this activity class.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Activity that encapsulates [PfmFilteredOperationsFragment].
 */
class OperationsTabFragment : SingleFragmentActivity4(PfmFilteredOperationsFragment::class.java, { "Op\u00e9rations" }) {

  companion object Factory {
    fun createCategorizeIntent(context: Context): Intent {
      val bundle = Bundle()
      bundle.putSerializable("EXTRA_HAS_FILTER_TO_CATEGORIZE_OPERATIONS", true)
      return SingleFragmentActivity.createIntentDefaults(context, OperationsTabFragment::class.java, null, bundle)
    }

    fun createUncheckedIntent(context: Context): Intent {
      val bundle = Bundle()
      bundle.putSerializable("EXTRA_HAS_FILTER_UNCHECKED_OPERATIONS", true)
      return SingleFragmentActivity.createIntentDefaults(context, OperationsTabFragment::class.java, null, bundle)
    }
  }
}
