/*
 * Adapts Google Maps callbacks to a MapListener. When the map is ready it is stored, configured
 * and wired to this controller's click handlers. Each click is then wrapped in the app's own types
 * before it is passed on. The two hash maps pair Marker and MapItem values in each direction.
 */
package app.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class MapController(private val listener: MapListener) :
        GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback,
        GoogleMap.OnMapLoadedCallback,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMapLongClickListener
{

    var map: GoogleMap? = null
    var markerToItem = hashMapOf<Marker, MapItem>()
    var itemToMarker = hashMapOf<MapItem, Marker>()

    // The click listeners are set before listener.onMapReady, so the listener gets a map that is
    // already wired. The my-location layer is turned on only when fine location permission is
    // granted, since enabling it without that permission throws a SecurityException.
    override fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap
        map?.uiSettings?.isMapToolbarEnabled = false
        map?.uiSettings?.isMyLocationButtonEnabled = false
        map?.setOnMarkerClickListener(this)
        map?.setOnMapClickListener(this)
        map?.setOnMapLongClickListener(this)

        with (ContextHolder.context) {
            if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED) {
                map?.isMyLocationEnabled = true
            }
        }

        listener.onMapReady(this)
    }

    override fun onMapLoaded() {

    }

    override fun onMarkerClick(clickedMarker: Marker): Boolean {
        val marker = MarkerHolder()
        marker.marker = clickedMarker
        // The returned Boolean tells the map whether the click is consumed; true suppresses the
        // default camera move and info window.
        return listener.onMarkerClick(marker)
    }

    override fun onMapClick(latLng: LatLng) {
        latLng?.let {
            GeoPoint(it.latitude, it.longitude)
            listener.onMapClick()
        }
    }

    override fun onMapLongClick(latLng: LatLng) {
        // Coordinates are converted to a GeoPoint for the listener.
        latLng?.let {
            listener.onMapLongClick(GeoPoint(it.latitude, it.longitude))
        }
    }

    companion object
}
