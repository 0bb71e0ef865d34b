/*
 * Binds an item's chart into the chart view of the generic chart layout, skipping a null item,
 * chart or view.
 */
package app.ui

import android.view.View
import com.cic_prod.bad.R

class ChartItemHandler : LayoutHandler(R.layout.item_generic_chart) {
    override fun bind(view: View, item: ContentItem?) {
        item?.chart?.let {
            view.findViewById<ChartView>(R.id.chart_view)?.setChart(it)
        }
    }
}
