/*
 * Hosts ChartFragment through BaseActivity3. The companion builds the launch intent with the chart
 * spec serialized under a private key, and the action bar is hidden on every resume.
 */
package app.ui

import android.content.Context
import android.os.Bundle

class SpidChartActivity : BaseActivity3(ChartFragment::class.java) {
    companion object ChartLauncher {
        private const val SPID_CHART_ITEM_EXTRA = "SPID_CHART_ITEM_EXTRA"

        fun chartIntent(context: Context, chart: ChartSpec) = SingleFragmentActivity.createIntentDefaults(context, SpidChartActivity::class.java,
                bundle = Bundle().apply {
                    putSerializable(SPID_CHART_ITEM_EXTRA, chart)
                })
    }

    override fun onResume() {
        super.onResume()
        supportActionBar?.hide()
    }
}
