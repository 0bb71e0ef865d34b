/*
 * Shows one chart, passed in as a ChartSpec argument, in the chart view and switches the
 * fullscreen button to its exit icon.
 */
package app.ui

import com.cic_prod.bad.R

import android.os.Bundle
import android.view.View
import android.widget.ImageButton

class ChartFragment : DetailBaseFragment() {

    /**
     * These lookups read the current view, so a recreated view gets the chart too.
     */
    private val chartView: IntentView? get() = view?.findViewById<IntentView>(R.id.chart_view)
    private val fullscreenButton: ImageButton? get() = view?.findViewById<ImageButton>(R.id.button_fullscreen)
    private val chart: ChartSpec by lazy {
        // The non-null cast throws if the argument is missing, so callers must always supply
        // SPID_CHART_ITEM_EXTRA.
        arguments?.getSerializable("SPID_CHART_ITEM_EXTRA") as ChartSpec
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.chartView?.setChart(this.chart, true)
        this.fullscreenButton?.setImageResource(R.drawable.ic_fullscreen_exit)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_generic_chart
    }

}
