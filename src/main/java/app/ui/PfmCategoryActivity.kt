/*
 * Opens the operations screen for one transaction category. createIntent packs the category and an
 * optional date range as extras, the lazy field reads the category back, and the base picker
 * receives it through the provider lambda.
 */
package app.ui

import android.content.Context
import android.content.Intent
import com.cic_prod.bad.R

class PfmCategoryActivity : ThemedPickerActivity(
		fragmentClass = PfmOperationsFragment::class.java,
		categoryProvider = { activity -> (activity as PfmCategoryActivity).selectedCategory.value }
) {

	companion object {

		fun createIntent(context: Context, category: TransactionCategory, dateStart: SmartDate?, dateEnd: SmartDate?): Intent {
			return Intent(context, PfmCategoryActivity::class.java).apply {
				putExtra("EXTRA_SELECTED_PFM_CATEGORY", category)
				putExtra("EXTRA_DATE_START", dateStart)
				putExtra("EXTRA_DATE_END", dateEnd)
			}
		}
	}

	private val selectedCategory: kotlin.Lazy<TransactionCategory?> = lazy {
		// A missing or non-TransactionCategory extra gives null.
		intent?.extras?.getSerializable("EXTRA_SELECTED_PFM_CATEGORY") as? TransactionCategory
	}

	// Only a root category switches to the single-fragment layout, while a missing category or a
	// subcategory keeps the base layout.
	public override val layoutRes: Int get() {
		val c = selectedCategory.value
		return when {
			c == null -> super.layoutRes
			c.isRootCategory -> R.layout.re_activity_layout_single_fragment
			else -> super.layoutRes
		}
	}
}
