package app.ui

import android.content.Context
import com.google.android.gms.maps.MapView

/** Holds the single MapView that a map fragment keeps across view recreations. */
class MapViewHolder(context: Context) {
    val mapView: MapView = MapView(context)
}
