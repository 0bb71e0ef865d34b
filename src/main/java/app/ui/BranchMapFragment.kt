/*
 * Hosts a map view that shows branches as markers and tracks one selected marker. createView
 * builds or reuses the MapViewHolder, restores its saved state and hands MapController to
 * getMapAsync, while the lifecycle overrides forward to the map view. showItems and focusItem both
 * clear and then re-add markers, which fills the controller's markerToItem and itemToMarker maps
 * that click handling reads back later. Camera fitting builds a box around a center point and
 * posts a retry on the main looper whenever animation throws. Subclasses supply marker icons and
 * receive selection, clear-selection and location callbacks.
 */
package app.ui

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import java.util.TimerTask
import kotlin.math.abs
import kotlin.math.max

abstract class BranchMapFragment : BaseFragment(), MapListener {

    protected var mapViewHolder: MapViewHolder? = null
    protected var mapContainer: ViewGroup? = null
    internal var mapController: MapController? = null
    protected var items: ArrayList<out Branch> = ArrayList()
    protected var defaultLocation: UserLocation
    /**
     * Runs camera retries on the main thread; onDestroy empties it so that no pending retry runs
     * after the fragment is gone.
     */
    private val cameraRetryHandler = Handler(Looper.getMainLooper())

    /**
     * Every instance shares the object in LocationCache.current and creates it only when it is
     * absent, so defaultLocation is the cached object as it was at construction.
     */
    init {
        if (LocationCache.current == null) {
            LocationCache.current = UserLocation()
        }
        defaultLocation = LocationCache.current!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // mapContainer is only set in createView, so on a first creation neither branch runs;
        // after the view exists, the transparent region follows the map view if there is one,
        // otherwise the container.
        val container = mapContainer
        if (container != null && mapViewHolder != null) {
            container.requestTransparentRegion(mapViewHolder?.mapView)
            return
        }
        if (container != null) {
            container.requestTransparentRegion(container)
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        var mapBundle = Bundle()
        mapViewHolder ?.let{
            it.mapView ?.onSaveInstanceState(mapBundle)
        }
        // The map state is nested under this key, and createView reads it back under the same key,
        // so the two strings must stay equal.
        bundle.putBundle("ReEiMapFragmentTemplate.mapInstanceState",
            mapBundle
        )
        super.onSaveInstanceState(bundle)
    }

    override fun onResume() {
        mapViewHolder?.mapView?.onResume()
        // The my-location layer is enabled only when fine location is granted; before getMapAsync
        // delivers a map, map is null and the call is skipped.
        if (ContextCompat.checkSelfPermission(
                EIApplication.instance,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            mapController ?.map?.setMyLocationEnabled(true)
        }

        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapViewHolder?.mapView?.onPause()
    }

    override fun onDestroy() {
        cameraRetryHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        mapViewHolder?.mapView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapViewHolder?.mapView?.onLowMemory()
    }

    /**
     * The holder and its map view outlive view recreation; a View can have only one parent, so the
     * old container must release it before addView, and map state is restored only when the holder
     * is first built.
     */
    final override fun createView(layoutInflater: LayoutInflater?, viewGroup: ViewGroup?, bundle: Bundle?): View {
        if (mapController == null) {
            this.mapController = MapController(this)
        }

        if (mapViewHolder == null) {
            this.mapViewHolder =
                MapViewHolder(context)
            var mapBundle: Bundle? = null
            if (bundle != null) {
                mapBundle = bundle.getBundle("ReEiMapFragmentTemplate.mapInstanceState")
            }

            this.mapViewHolder?.mapView?.onCreate(mapBundle)
            mapViewHolder?.mapView?.getMapAsync(mapController!!)

            MapSetup.initMaps(requireActivity())
        } else {
            if (mapViewHolder?.mapView?.getParent() != null) {
                (mapViewHolder?.mapView?.getParent() as ViewGroup).removeView(mapViewHolder?.mapView)
            }
        }
        val view = layoutInflater?.inflate(R.layout.re_fragment_branch_map, viewGroup, false)
        this.mapContainer = view?.findViewById(R.id.lisa_holder)

        mapContainer?.requestTransparentRegion(mapViewHolder?.mapView)
        mapContainer?.addView(mapViewHolder?.mapView)
        if (view != null){
            return view
        }
        // Falls back to an empty View when no inflater was given, since a non-null View must be
        // returned.
        return View(context)
    }

    /**
     * The camera centers on the first item of items; a null list leaves the earlier items in
     * place, and zoom decides whether the default location widens the bounds.
     */
    open fun showItems(list: ArrayList<Branch>?, zoom: Boolean) {
        clearMarkers()
        addMarkers(list)
        val centralCoordinates = items.firstOrNull()?.coordinates

        if (centralCoordinates != null) {
            animateToBounds(centralCoordinates.latitude, centralCoordinates.longitude, zoom)
        }
    }

    /**
     * FAZ UMA ANIMAÇÃO CALCULANDO OS LIMITES DO MAPA BASEADO NOS PONTOS ENCONTRADOS E, SE PEDIDO,
     * NA LOCALIZAÇÃO PADRÃO.
     */
    protected fun animateToBounds(centralLatitude: Double, centralLongitude: Double, showDefault: Boolean) {
        // Builds a box centered on the given point, reaching as far as the largest latitude and
        // longitude offset of any item; items with a zero latitude or longitude are skipped. For
        // example, center (10, 20) with items (12, 19) and (9, 23) gives offsets 2 and 3 and
        // corners (8, 17) and (12, 23).
        this.items.let {
            items ->
            var distanceLatitude = 0.0
            var distanceLongitude = 0.0

            for (branch in items) {
                var coordinate = branch.coordinates
                if (coordinate != null && coordinate.latitude != 0.0 && coordinate.longitude != 0.0) {
                    var calculatedDistanceLatitude = abs(centralLatitude - coordinate.latitude)
                    var calculatedDistanceLongitude = abs(centralLongitude - coordinate.longitude)
                    distanceLatitude = max(calculatedDistanceLatitude, distanceLatitude)
                    distanceLongitude = max(calculatedDistanceLongitude, distanceLongitude)
                }
            }
            if (defaultLocation.location != null && showDefault) {
                distanceLatitude =
                    max(
                        abs(defaultLocation.latitude - centralLatitude),
                        distanceLatitude
                    )
                distanceLongitude =
                    max(
                        abs(defaultLocation.longitude - centralLongitude),
                        distanceLongitude
                    )
            }

            // Lower corner: both coordinates minus the offsets; easternPoint is the upper corner
            // with both coordinates plus the offsets.
            val westernPoint = MapPoint(
                centralLatitude - distanceLatitude,
                centralLongitude - distanceLongitude
            )

            val easternPoint =
                MapPoint(
                    distanceLatitude + centralLatitude,
                    distanceLongitude + centralLongitude
                )

            val boundsBuilder = BoundsBuilder(westernPoint, easternPoint)
            // The display density is truncated to an Int, so 2.75 becomes 2.
            val cameraUpdate = CameraUpdates.boundsUpdate(
                boundsBuilder,
                resources.displayMetrics.density.toInt()
            )
            // If the animation throws, the same arguments are posted again after 100 ms; the retry
            // recomputes from the current items and posts again for as long as it keeps throwing.
            try{
                mapController?.map?.animateCamera(cameraUpdate.update)
            } catch (e: Exception){
                // Se a câmera ainda não pode ser animada, tenta de novo após 100 ms.
                cameraRetryHandler.postDelayed(CameraRetryTask(this, centralLatitude, centralLongitude, showDefault), 100)
            }
        }
    }

    /**
     * TimerTask is a Runnable, which is why the Handler can post it; it keeps a strong reference
     * to the fragment until run or removed.
     */
    class CameraRetryTask(private val instance: BranchMapFragment,
                          private val latitude: Double,
                          private val longitude: Double,
                          private val showDefault: Boolean) : TimerTask(){
        override fun run() {
            instance.animateToBounds(latitude, longitude, showDefault)
        }
    }

    /**
     * Rebuilds all markers, then treats the item's marker as a click so it gets the selected icon,
     * zooms to the item and reports it. onItemSelected is called once from onMarkerClick and again
     * with item at the end.
     */
    internal fun focusItem(list: ArrayList<Branch>?, item: Branch) {
        clearMarkers()
        addMarkers(list)
        var holder = mapController ?.let{
            var holder = MarkerHolder()
            holder.marker = it.itemToMarker[item]
            holder
        }

        holder?.let{it ->
            this.onMarkerClick(it)
        }

        item.coordinates?.let { coordinates ->
            mapController ?.let{
                var mapPoint = MapPoint(coordinates.latitude, coordinates.longitude)
                var camera = CameraUpdates.zoomUpdate(mapPoint)
                it.map?.animateCamera(camera.update)
            }
        }

        onItemSelected(item)
    }


    /**
     * Replaces items when a list is given, then adds a marker with the unselected icon for each
     * branch that has coordinates. Both lookup maps are filled so that markers and branches can be
     * found from each other; branches with no coordinates, or no map yet, get no entry.
     */
    private fun addMarkers(list: ArrayList<Branch>?) {
        list ?.let {
            items = it
        }
        for (branch in items) {
            var holder: MarkerHolder? = null
            mapController ?.let{ controller ->

                val modelHolder = branch.coordinates?.let{ coordinates ->

                    val positionedHolder = ModelHolder()
                    val point = MapPoint(coordinates.latitude, coordinates.longitude)
                    positionedHolder.markerOptions.position(point.latLng)

                    var icon = this.getMarkerIcon(branch, false)
                    val iconHolder = ModelHolder()
                    iconHolder.markerOptions = positionedHolder
                        .markerOptions.icon(BitmapDescriptorFactory.fromResource(icon))
                    iconHolder
                }

                val markerHolder = MarkerHolder()
                markerHolder.marker = modelHolder?.let { controller.map ?.addMarker(it.markerOptions) }
                holder = markerHolder

            }
            holder ?.let{h ->
                mapController ?.let{
                    controller ->
                    h.marker ?.let{
                        marker ->
                        controller.markerToItem[marker] = branch
                        controller.itemToMarker[branch] = marker
                    }
                }
            }
        }
    }

    abstract fun onClearSelection()

    private var selectedMarker: MarkerHolder? = null

    /**
     * New empty maps replace the old ones before the map is cleared, so no lookup refers to a
     * removed marker.
     */
    private fun clearMarkers() {
        selectedMarker = null
        mapController ?.let{
            it.markerToItem = HashMap()
            it.itemToMarker = HashMap()
        }

        mapController ?.let {
            it.map?.clear()
        }
    }

    /**
     * Gets the icon by looking up the marker's branch; a marker missing from markerToItem passes
     * null to getMarkerIcon.
     */
    private fun refreshMarkerIcon(holder: MarkerHolder?, show: Boolean) {
        holder ?.let{
            val item = mapController?.let{c ->
                c.markerToItem[holder.marker]
            }
            var icon= this.getMarkerIcon(
                item,
                show
            )
            it.marker?.setIcon(BitmapDescriptorFactory.fromResource(icon))
        }
    }

    /**
     * Restores the previous selection's icon before storing and highlighting the new one, so at
     * most one marker shows the selected icon.
     */
    final override fun onMarkerClick(marker: MarkerHolder) : Boolean {
        this.refreshMarkerIcon(selectedMarker, false)
        selectedMarker = marker

        val item = mapController ?.let{
            it.markerToItem[marker.marker]
        }
        onItemSelected(item)

        this.refreshMarkerIcon(marker, true)

        return false
    }

    /**
     * The empty provider name only satisfies the Location constructor; just latitude and longitude
     * are copied.
     */
    final override fun onLocationChanged(currentPosition: MapPoint) {
        var location = Location("")
        location.longitude = currentPosition.longitude
        location.latitude = currentPosition.latitude
        this.onLocationUpdated(location)
    }

    /**
     * Resets the selected marker's icon and notifies onClearSelection only when something was
     * selected; selectedMarker itself keeps its value.
     */
    final override fun onMapClick() {
        refreshMarkerIcon(selectedMarker, false)
        selectedMarker ?.let{ holder ->
            mapController?.let{
                it.markerToItem[holder.marker]
            }
            this.onClearSelection()
        }
    }

    /**
     * show is true for the selected marker and false otherwise; the Int is a drawable resource id
     * that is passed to BitmapDescriptorFactory.fromResource.
     */
    abstract fun getMarkerIcon(item: Branch?, show: Boolean) : Int

    abstract fun onLocationUpdated(location: Location)

    abstract fun onItemSelected(item: Branch?)
}
