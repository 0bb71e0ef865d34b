/*
 * Shows points of interest on a map, building on BranchMapFragment and reacting to its selection,
 * map-ready and location callbacks. On start it subscribes the lazily created PoiStreamSubscriber
 * to a fresh POI update stream. A hot stream subscribed in onCreate repeats that subscription
 * whenever it delivers a REFRESH result, and it is closed in onDestroy. Selecting a POI fills and
 * shows the focus card and stores it in selectedPoi, which the card's click handler and
 * PoiStreamSubscriber both read. Changes to the card's visibility are followed by
 * updateMapPadding, so the map's bottom padding follows the bottom holder's height after the next
 * layout pass.
 */
package app.ui

import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView
import com.google.android.gms.maps.GoogleMap
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import org.acra.ACRA

/**
 * Preference key whose Boolean value, read from the in-memory cache by clearMarkers, chooses the
 * hybrid map type over the normal one.
 */
private const val USE_SAT_VIEW_PREF_KEY = "USE_SAT_VIEW_PREF_KEY"

class PoiMapFragment : BranchMapFragment(), ItemClickHelper.ActionClickListener {

    companion object {
        /**
         * Builds a new update stream and subscribes the fragment's subscriber to it; when the
         * provider returns null nothing is subscribed. It runs on the hot stream's REFRESH result
         * and on the snackbar's second action.
         */
        fun refreshPois(fragment: PoiMapFragment) {
            val stream: CachedStream? = PoiStreamProvider().createPoisUpdateStream()
            stream?.let {
                StreamCache.subscribeWithDefaults(it, fragment.poisStreamLazy.value)
            }
        }
    }

    /**
     * Receives the options menu in onCreateOptionsMenu and is also passed to PoiStreamSubscriber
     * as its repository.
     */
    private val menuHolder: LocateLoadingHandler = LocateLoadingHandler()
    /**
     * Visible inside the module so PoiStreamSubscriber can read the pending focus request from its
     * cache; onLocationUpdated also sends confirmed locations through it.
     */
    internal val mapController2: PoiStreamProvider = PoiStreamProvider()

    /**
     * Created on first access in onCreate and passed to StreamCache.close in onDestroy; its source
     * emits a single SuccessResponse under a fixed string key.
     */
    private val hotStreamLazy: Lazy<CachedStream> = lazy {
        val key = NamedStringRequest("MAP_HOT_STREAM_ENTRY") as StreamKey
        val source = Observable.just(SuccessResponse())
        CachedStream(key, source)
    }

    /**
     * Created once per fragment and reused on every subscription. The first lambda given to
     * SnackbarPresenter clears the map, hides the focus card and looks up the coordinator layout;
     * the second runs refreshPois again.
     */
    private val poisStreamLazy: Lazy<PoiStreamSubscriber> = lazy {
        PoiStreamSubscriber(this, SnackbarPresenter({
            mapController?.map?.clear()
            focusCard?.visibility = View.GONE
            view?.findViewById<CoordinatorLayout>(R.id.coordinator)
        }, {
            refreshPois(this@PoiMapFragment)
        }), menuHolder)
    }

    /**
     * Looked up in onViewCreated, so it stays null until the view exists, which is why each use is
     * null-safe.
     */
    private var focusCard: View? = null
    /**
     * POI last chosen on the map. onClearSelection resets it, and PoiStreamSubscriber checks it
     * against new results to decide whether to rebind the card.
     */
    internal var selectedPoi: Branch? = null

    /**
     * Hides the card before the base class shows the new list, so it does not keep showing details
     * from an earlier selection.
     */
    override fun showItems(items: ArrayList<Branch>?, isRelative: Boolean) {
        focusCard?.let { it.visibility = View.GONE }
        updateMapPadding()
        super.showItems(items, isRelative)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Only a ResultWrapper holding RefreshState.REFRESH triggers a reload; other results are
        // ignored.
        StreamCache.subscribe(hotStreamLazy.value, object : StreamResultListener {
            override fun onResult(key: StreamKey, result: StreamResult) {
                if (result is ResultWrapper && result.result == RefreshState.REFRESH) {
                    refreshPois(this@PoiMapFragment)
                }
            }
        })
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        focusCard = rootView.findViewById<View?>(R.id.agency_focus_card)
        val drawable = ContextCompat.getDrawable(rootView.context, R.drawable.re_ic_menu)
        // Adds one floating action with an empty label; its clicks come back through onActionClick
        // because this fragment is passed as the listener.
        PoiUiHelper.setupFloatingActions(
            rootView,
            FabItem(R.id.action_see_list_of_branch, "", drawable),
            this
        )
        focusCard?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val poi = selectedPoi
                // Without a selected POI of known type the click does nothing.
                if (poi == null || poi.type == null) {
                    return
                }
                val type = poi.type

                when (type) {
                    // Branches open a details screen, ATMs open an external map at their
                    // coordinates, and other types are ignored.
                    BranchType.BRANCH -> {
                        activity?.startActivity(
                            BranchDetailsHost.IntentFactory.createBranchIntent(
                                context,
                                poi
                            )
                        )
                        return
                    }

                    BranchType.ATM -> {
                        // An ATM without coordinates opens nothing.
                        poi.coordinates?.let {
                            IntentUtils.openMap(
                                context,
                                it.latitude,
                                it.longitude,
                                poi.name
                            )
                        }
                        return
                    }

                    else -> return
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // clearMarkers only applies the saved map type; it removes no markers.
        clearMarkers()
        // Each start builds a stream from a new provider instead of mapController2.
        val stream = PoiStreamProvider().createPoisUpdateStream()
        stream?.let {
            StreamCache.subscribeWithDefaults(it, poisStreamLazy.value)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        StreamCache.close(hotStreamLazy.value)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Stores the menu on the same handler that PoiStreamSubscriber receives.
        menuHolder.menu = menu
    }

    override fun onActionClick(view: View, actionId: Int) {
        // Handles the floating list action and action_settings; other ids are ignored.
        when (actionId) {
            R.id.action_see_list_of_branch ->
                (activity as? AppCompatActivity)?.let {
                    // Adds the list to the back stack so Back returns to the map; nothing happens
                    // if the host is not an AppCompatActivity.
                    AppHelpers.showFragment(it,
                        instantiateFragment(BranchListFragment::class.java) as androidx.fragment.app.Fragment,
                        addToBackStack = true
                    )
                }

            R.id.action_settings ->
                startActivity(
                    FragmentHostActivity2.IntentFactory.createIntent(
                        context!!,
                        SettingsPage.LOCATION.fragmentClass
                    )
                )
        }
    }

    /**
     * ATMs get an icon chosen by bank group in a default or focused size, branches switch size on
     * focus, and a missing or other type gets the default branch icon. For example, a focused ATM
     * of group TBK resolves to re_tkb_atm_picto_map_focus_size.
     */
    override fun getMarkerIcon(poi: Branch?, isFocused: Boolean): Int {
        if (poi?.type != null) {
            return when (poi.type) {
                BranchType.ATM -> {
                    if (!isFocused) {
                        when (poi?.bankGroup) {
                            BankGroup.CIC -> R.drawable.re_cic_atm_picto_map_default_size
                            BankGroup.TBE, BankGroup.TBK -> R.drawable.re_tkb_atm_picto_map_default_size
                            BankGroup.MONA, BankGroup.BCA -> R.drawable.re_mona_atm_picto_map_default_size
                            BankGroup.CSP -> R.drawable.re_cashpool_atm_picto_map_default_size
                            BankGroup.BEO -> R.drawable.re_beo_atm_picto_map_default_size
                            BankGroup.BMCE -> R.drawable.re_cm_atm_picto_map_focus_size
                            else ->  R.drawable.re_cm_atm_picto_map_default_size
                        }
                    } else {
                        when (poi?.bankGroup) {
                            BankGroup.CIC -> R.drawable.re_cic_atm_picto_map_focus_size
                            BankGroup.TBE, BankGroup.TBK -> R.drawable.re_tkb_atm_picto_map_focus_size
                            BankGroup.MONA, BankGroup.BCA -> R.drawable.re_mona_atm_picto_map_focus_size
                            BankGroup.CSP -> R.drawable.re_cashpool_atm_picto_map_focus_size
                            BankGroup.BEO -> R.drawable.re_beo_atm_picto_map_focus_size
                            else ->  R.drawable.re_cm_atm_picto_map_focus_size
                        }
                    }
                }
                BranchType.BRANCH -> if (isFocused) {
                    R.drawable.re_agency_picto_map_focus_size
                } else {
                    R.drawable.re_agency_picto_map_default_size
                }
                else -> R.drawable.re_agency_picto_map_default_size
            }
        }
        return R.drawable.re_agency_picto_map_default_size
    }

    /**
     * When the map is ready, applies the saved map type and recomputes the padding.
     */
    override fun onMapReady(map: MapController) {
        clearMarkers()
        updateMapPadding()
    }

    /**
     * Details are bound before selectedPoi changes, and the padding is recalculated for the shown
     * card.
     */
    override fun onItemSelected(poi: Branch?) {
        bindPoiDetails(poi)
        updateMapPadding()
        selectedPoi = poi
    }

    override fun onClearSelection() {
        focusCard?.let { it.visibility = View.GONE }
        updateMapPadding()
        selectedPoi = null
    }

    override fun onLocationUpdated(location: Location) {
        // Asks for confirmation before passing the location to mapController2.updatePois, using
        // the fragment's hash code as the dialog tag. If no fragment manager is available, the
        // IllegalStateException is reported instead of crashing.
        try {
            DialogPresets.validateDialog(
                body = AppContext.instance.getString(R.string.confirmation_new_address),
                onConfirmAction = {
                    mapController2.updatePois(location)
                }
            ).show(parentFragmentManager, hashCode().toString())
        } catch (e: IllegalStateException) {
            // The report is sent on a separate thread rather than the one that caught the
            // exception.
            Thread {
                ACRA.getErrorReporter()
                    .sendReport(e, LogLevel.ERROR, "${hashCode()} parent Fragment manager is null")
            }.start()
        }
    }

    /**
     * A null POI leaves the previous texts in place but still shows the card. The distance is
     * hidden unless it can be formatted.
     */
    internal fun bindPoiDetails(poi: Branch?) {
        if (poi != null) {
            val distanceView = view?.findViewById<BADTextView>(R.id.poi_distance)
            // Hidden first so it stays hidden when there are no coordinates or formatDistance
            // returns null.
            distanceView?.visibility = View.GONE
            poi?.coordinates?.let {
                PoiUiHelper.formatDistance(it)?.let {
                    distanceView?.text = it
                    distanceView?.visibility = View.VISIBLE
                }
            }
            view?.findViewById<BADTextView>(R.id.poi_title)?.text = poi.name
            // Fills the template's street and city placeholders; the street is title-cased and
            // either value may be null.
            view?.findViewById<BADTextView>(R.id.poi_address)?.text =
                StringFormatter(AppContext.instance.getText(R.string.street_and_city_template))
                    .put(
                        "street",
                        poi.location?.address?.let { it -> toTitleCase(it) })
                    .put("city", poi.location?.city).build().toString()
            view?.findViewById<View>(R.id.spid_technical_chevron)?.visibility = View.VISIBLE
        }
        focusCard?.visibility = View.VISIBLE
    }

    /**
     * Waits for the next layout pass so the bottom holder has a measured height. It then pads the
     * map on the left, top and right by margin_6x and at the bottom by that height. The listener
     * removes itself so it runs once, but each call adds a new one.
     */
    private fun updateMapPadding() {
        val bottomPadding = resources.getDimension(R.dimen.margin_6x).toInt()
        view?.findViewById<View?>(R.id.bottom_holder)?.let { v ->
            v.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    v.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    mapController?.let {
                        it.map?.setPadding(
                            bottomPadding,
                            bottomPadding,
                            bottomPadding,
                            v.height
                        )
                    }
                }
            })
        }
    }

    private fun clearMarkers() {
        // Reads the Boolean stored under USE_SAT_VIEW_PREF_KEY, defaulting to false when it is
        // absent, and sets the hybrid or normal map type; nothing changes while mapController is
        // null.
        val useSpaceView = PreferenceStore.memoryCache.get<Boolean?>(
            USE_SAT_VIEW_PREF_KEY,
            TypeToken.get(Boolean::class.javaPrimitiveType)
        ) ?: false
        useSpaceView?.let {
            mapController?.let {
                it.map?.mapType =
                    if (useSpaceView) GoogleMap.MAP_TYPE_HYBRID else GoogleMap.MAP_TYPE_NORMAL
            }
        }
    }
}
