/*
 * Hosts PfmCategoryStatsFragment for one transaction category, and shows the period filter tabs
 * when a period is passed in. The Launcher companion starts the activity for a result from a
 * fragment, and it puts the category and period into the intent along with the first fragment's
 * balance arguments. The stats screen reports the chosen period through setPeriodResult, and the
 * caller matches the result with isResultRequest and reads the period with periodContainerFrom.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R
import com.e_i.bad.views.pfm.PfmPeriodContainer

/**
 * The two lambdas give the picker the category and its title, and the title falls back to an empty
 * string when no category is present.
 */
class PfmCategoryStatsActivity : ThemedPickerActivity(PfmCategoryStatsFragment::class.java, { iy -> (iy as PfmCategoryStatsActivity).category }, { iy -> (iy as PfmCategoryStatsActivity).category?.label ?: "" }) {
    private val periodContainer: PfmPeriodContainer? by lazy {
        if (intent == null) null else intent.extras?.getSerializable(EXTRA_SELECTED_PERIOD_CONTAINER) as? PfmPeriodContainer
    }

    private val category: TransactionCategory? by lazy {
        if (intent == null) null else intent.extras?.getSerializable(EXTRA_SELECTED_PFM_CATEGORY) as? TransactionCategory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val periodController = PfmRepository()
        val tabs = findViewById<PeriodFilterView>(R.id.period_filter_tabs_layout)
        val period = periodContainer?.period
        // The tabs are bound and shown only when a period arrived, so with no period they keep the
        // visibility set in the layout.
        if (period != null) {
            tabs.bind(period, periodController.getCustomPeriod(), supportFragmentManager)
            tabs.visibility = View.VISIBLE
        }
    }

    companion object Launcher {
        /**
         * This does nothing when the fragment is null or not attached to an activity.
         */
        fun launch(fromFragment: Fragment?, selectedCategory: TransactionCategory, currentPeriod: PfmPeriodContainer?) {
            if (fromFragment != null) {
                val activity = fromFragment.activity
                if (activity != null) {
                    val contextData = Bundle()
                    contextData.putSerializable(EXTRA_SELECTED_PFM_CATEGORY, selectedCategory)
                    contextData.putSerializable(EXTRA_SELECTED_PERIOD_CONTAINER, currentPeriod)
                    val initialFragmentArgs = PfmCategoryStatsFragment.ARGS.forBalance(selectedCategory.id, currentPeriod)
                    val intent = buildIntent(activity, PfmCategoryStatsActivity::class.java, null, contextData, initialFragmentArgs)
                    // SINGLE_TOP reuses the activity when it is already on top, instead of
                    // stacking a second copy.
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    // The result returns to this fragment's onActivityResult, where
                    // isResultRequest identifies it by the 9999 code.
                    fromFragment.startActivityForResult(intent, CHANGE_PERIOD_REQUEST_CODE)
                }
            }
        }

        fun setPeriodResult(activity: Activity?, result: PfmPeriodContainer?) {
            val resultData = Intent()
            resultData.putExtra(EXTRA_SELECTED_PERIOD_CONTAINER, result)
            // With a null activity the result is silently not set.
            activity?.setResult(Activity.RESULT_OK, resultData)
        }

        fun periodContainerFrom(data: Intent?): PfmPeriodContainer {
            // The caller must pass an Intent that carries the period, because a null cast to the
            // non-null type throws.
            return data?.getSerializableExtra(EXTRA_SELECTED_PERIOD_CONTAINER) as PfmPeriodContainer
        }

        fun isResultRequest(requestCode: Int): Boolean {
            return requestCode == CHANGE_PERIOD_REQUEST_CODE
        }

        private val CHANGE_PERIOD_REQUEST_CODE = 9999
        private val EXTRA_SELECTED_PFM_CATEGORY = "EXTRA_SELECTED_PFM_CATEGORY"
        /**
         * The same key string that PfmCategoryBalanceChartFragment reads from its arguments.
         */
        private val EXTRA_SELECTED_PERIOD_CONTAINER = "EXTRA_SELECTED_PFM_PERIOD_CONTAINER"
    }
}
