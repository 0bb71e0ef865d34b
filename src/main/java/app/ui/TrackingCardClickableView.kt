/*
 * Fills the tracking card layout with an analytics card's type, date and description, and exposes
 * root_clickable_content as the clickable area. Data that is not an AnalyticsCard yields null for
 * every field passed to setTextOrHide.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.AnalyticsTrackerUtils.AnalyticsCard
import com.cic_prod.bad.R

class TrackingCardClickableView(context: Context): CellView(context, R.layout.re_molecule_tracking_analytics_card)
{
    private val typeView: TextView = findViewById(R.id.type)
    private val timeView: TextView = findViewById(R.id.time)
    private val descriptionView: TextView = findViewById(R.id.parameters)

    override fun getClickableView(): View? = findViewById<View>(R.id.root_clickable_content)

    override fun bindItem(data: Any?, listItem: PagingItem)
    {
        val item = data as? AnalyticsCard
        ViewHelpers.setTextOrHide(typeView, item?.type?.type)
        ViewHelpers.setTextOrHide(timeView, item?.date)
        ViewHelpers.setTextOrHide(descriptionView, item?.getDescription())
    }
}
