/*
 * Builds Google Maps camera updates wrapped in a CameraUpdateHolder, either fitting bounds with
 * padding or centering on a point.
 */
package app.ui

import com.google.android.gms.maps.CameraUpdateFactory

object CameraUtils {

    fun boundsUpdate(bounds: GeoBounds, padding: Int): CameraUpdateHolder {
        val update = CameraUpdateHolder()
        // Throws NullPointerException when bounds.bounds is null.
        update.update = CameraUpdateFactory.newLatLngBounds(bounds.bounds!!, padding)
        return update
    }

    fun zoomUpdate(point: GeoPoint): CameraUpdateHolder {
        val update = CameraUpdateHolder()
        update.update = CameraUpdateFactory.newLatLngZoom(point.latLng, 16f)
        return update
    }
}
