/*
 * Shows a chart entry's y value in a marker popup inflated from the spid_chart_marker layout; the
 * chart calls refreshContent for each highlighted entry before the marker is drawn.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.cic_prod.bad.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

/**
 * Custom implementation of the MarkerView.
 */
@SuppressLint("ViewConstructor")
internal class ChartMarkerView(context: Context) : MarkerView(context, R.layout.spid_chart_marker) {

    private val markerText: TextView = findViewById<TextView>(R.id.marker)

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Plain Float text, so an entry at 3.5f shows as 3.5.
        markerText.text = e.y.toString()
        super.refreshContent(e, highlight)
    }
}
