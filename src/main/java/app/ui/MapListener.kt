package app.ui

import android.content.Context
import android.os.Build

/**
 * What a map screen hears from its [MapController]: the map being ready, marker and map clicks,
 * long presses and position changes.
 */
interface MapListener {

    fun onMapReady(controller: MapController)

    /** True consumes the click, so the map skips its default marker behaviour. */
    fun onMarkerClick(marker: MarkerHolder): Boolean

    fun onMapClick()

    /** A long press does nothing unless the listener wants it. */
    fun onMapLongClick(point: GeoPoint) {
    }

    fun onLocationChanged(currentPosition: MapPoint)

    companion object {
        /** Root by the su binary on the PATH or test-keys builds (1 = clean, 0 = found). */
        @JvmStatic
        fun detectRoot(context: Context): Int =
            if (RootChecker.isRootAvailable() || Build.TAGS?.contains("test-keys") == true) 0 else 1
    }
}
