/*
 * Fills the tracking card layout with an analytics card's type, date and details text, with no
 * clickable area. The parameters view gets getDetailsText, and data that is not an AnalyticsCard
 * yields null for every field.
 */
package app.ui

import android.content.Context
import android.widget.TextView
import app.ui.AnalyticsTrackerUtils.AnalyticsCard
import com.cic_prod.bad.R

class TrackingCardView(context: Context): CellView(context, R.layout.re_molecule_tracking_analytics_card)
{
    private val typeView: TextView = findViewById(R.id.type)
    private val timeView: TextView = findViewById(R.id.time)
    private val parametersView: TextView = findViewById(R.id.parameters)

    override fun bindItem(data: Any?, listItem: PagingItem)
    {
        val item = data as? AnalyticsCard
        ViewHelpers.setTextOrHide(typeView, item?.type?.type)
        ViewHelpers.setTextOrHide(timeView, item?.date)
        ViewHelpers.setTextOrHide(parametersView, item?.getDetailsText())
    }
}
