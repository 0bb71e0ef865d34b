package app.ui

import com.cic_prod.bad.R

import android.os.Bundle
import android.view.View
import android.widget.ImageButton

class ChartFragment : DetailBaseFragment() {

    /**
     * These lookups only work after the view exists, and the first access is in onViewCreated.
     */
    private val chartView: IntentView? by lazy { view?.findViewById<IntentView>(R.id.chart_view) }
    private val fullscreenButton: ImageButton? by lazy { view?.findViewById<ImageButton>(R.id.button_fullscreen) }
    private val chart: ChartSpec by lazy {
        // The arguments must hold a ChartSpec. The non-null cast throws on first access if it is
        // absent.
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
