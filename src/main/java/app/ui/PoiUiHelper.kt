/*
 * Shared helpers for POI screens. One fills the floating action menu with the given map item ahead
 * of a settings item. The other formats the straight-line distance from the cached user location
 * to a coordinate as locale-aware meters or kilometers, and creates an empty UserLocation in
 * LocationCache if none exists.
 */
package app.ui

import android.location.Location
import android.view.View
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import java.text.DecimalFormat

object PoiUiHelper {

    fun setupFloatingActions(rootView: View, mapItem: FabItem, clickListener: ItemClickHelper.ActionClickListener) {
        val fab = rootView.findViewById<FabActionMenu>(R.id.floatingActionBar)
        val moreItems = arrayListOf(
                FabItem(R.id.action_settings, "", ContextCompat.getDrawable(rootView.context, R.drawable.ic_settings))
        )
        // Inserting at index 0 places the map item before settings.
        moreItems.add(0, mapItem)

        fab?.setFabItems(moreItems)
        fab?.setOnItemClickListener(clickListener)
    }

    /**
     * Returns null while no fix is cached.
     */
    fun formatDistance(coord: Coordinates): String? {
        var formattedDistance: String? = null

        if (LocationCache.current == null) {
            LocationCache.current = UserLocation()
        }
        val myLocation = LocationCache.current?.location

        if (myLocation != null) {
            val results = FloatArray(1)
            Location.distanceBetween(myLocation.latitude, myLocation.longitude,
                    coord.latitude, coord.longitude, results)

            // Meters are truncated to whole units. Below 1000 they print with no decimals, so 742
            // prints as 742 plus the meter string. From 1000 up they are divided by 1000 and
            // printed with exactly two decimals, so 1234 prints as 1.23 in an English locale. The
            // format is a fresh instance, so setting the digit counts affects only this call.
            val dist: Int = results[0].toInt()
            val meter = EIApplication.instance.getString(R.string.metric_meter)
            val km = EIApplication.instance.getString(R.string.metric_kilometer)
            val df = DecimalFormat.getNumberInstance(EIApplication.getAppLocale())

            with (StringBuilder()) {
                if (dist < 1000) {
                    df.minimumFractionDigits = 0
                    df.maximumFractionDigits = 0
                    append(df.format(dist))
                    append(" ")
                    append(meter)
                } else {
                    df.minimumFractionDigits = 2
                    df.maximumFractionDigits = 2
                    append(df.format(dist / 1000.0))
                    append(" ")
                    append(km)
                }
                formattedDistance = toString()
            }
        }

        return formattedDistance
    }
}
