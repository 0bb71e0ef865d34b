/*
 * Hosts a point-of-interest locator. onCreate asks for fine-location permission, shows the
 * PoiMapFragment results screen, and marks a location request as pending, which onStart turns into
 * tracker updates. Each accurate fix is written to the shared LocationCache and re-ranks the
 * cached POIs by distance; the first fix also starts a POI search. Typed text, voice results and
 * the locate menu item feed PoiStreamProvider searches too, while toggleSearchBar swaps the
 * toolbar and search bar. The listener is removed in onStop, so fixes arrive only between onStart
 * and onStop.
 */
package app.ui

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.speech.RecognizerIntent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AutoCompleteTextView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R
import java.util.Collections

@TrackedScreen(screenName = 2131821555, subspace = 2131821399, space = 2131821534)
class PoiLocationActivity : AppCompatActivity(), LocationTracker.LocationListener2 {

    /**
     * Set once permission is granted in onCreate and never cleared, so every later onStart calls
     * requestLocation again.
     */
    private var locationPermissionPending: Boolean = false
    /**
     * Makes the first-fix search run once per activity instance, although fixes keep arriving.
     */
    private var hasReportedLocation = false
    private val locationProvider: LocationTracker by lazy {
        LocationTracker.getInstance(this)
    }
    /**
     * Used by voice results and the first fix. The typed-search listener and the locate item build
     * their own PoiStreamProvider instead.
     */
    private var searchController = PoiStreamProvider()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layout = R.layout.re_activity_poi_location
        setContentView(layout)
        val title = EIApplication.instance.getString(R.string.poi_locator_page_title)
        setTitle(title)

        val titleId = EIApplication.instance.getString(R.string.location_term)
        val messageId = EIApplication.instance.getString(R.string.location_request_msg)
        val instructionId2 = EIApplication.instance.getString(R.string.location_request_msg2)
        val permissionDialogInfo =
            PermissionDialogInfo(Manifest.permission.ACCESS_FINE_LOCATION, titleId,
                    messageId, instructionId2, 2131755024)

        val screenParams = hashMapOf(
                "screen_name" to "Activation Geolocalisation",
                "subspace" to "Configuration",
                "space" to "Onboarding"
        )

        // A null result means nothing is subscribed, so the results fragment is not shown from
        // here. Otherwise the fragment is shown whatever the answer: a grant marks a request as
        // pending, and a refusal records a screen view.
        val uiStateChange = ViewHelpers().openScreenOrPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                permissionDialogInfo, trackingParams = screenParams)
        uiStateChange?.subscribe { permission ->
            val screenId = PoiLocationActivity.createResultsFragment()
            AppHelpers.showFragment(this, screenId)
            if (permission.granted) {
                locationPermissionPending = true
            } else {
                AnalyticsTracker3.buildScreenView(2131821474, 2131821578, 2131821538)
            }
        }

        val closeButton = findViewById<ImageButton>(R.id.search_close)
        closeButton?.setOnClickListener {
            toggleSearchBar()
        }

        val voiceButton = findViewById<ImageButton>(R.id.voice_btn)
        voiceButton?.setOnClickListener {
            startVoiceSearch()
        }
        val searchAc = findViewById<AutoCompleteTextView>(R.id.search_ac)
        // Any editor action hides the keyboard, sends the typed text as an address search and
        // toggles the bar. Returning true consumes the action.
        searchAc?.setOnEditorActionListener(
                TextView.OnEditorActionListener { v, _, _ ->
                    KeyboardHelper.hideKeyboard(v, this)
                    val controller = PoiStreamProvider()
                    val query = v.text.toString()
                    PoiStreamProvider.updatePois(controller, address = query)
                    toggleSearchBar()
                    true
                }
        )
    }



    private fun toggleSearchBar() {
        val toolbar = findViewById<View>(R.id.toolbar)
        val searchBar = findViewById<View>(R.id.search_bar)
        val searchAc = findViewById<AutoCompleteTextView>(R.id.search_ac)
        // A missing search bar takes the else branch, where the null-safe calls on the bar do
        // nothing, so only the toolbar and keyboard change.
        if (searchBar != null && searchBar.visibility == View.GONE) {
            searchBar.visibility = View.VISIBLE
            toolbar?.visibility = View.GONE
            val fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in_up)
            searchBar.startAnimation(fadeInAnim)
            searchAc?.requestFocus()
            KeyboardHelper.showKeyboard(searchAc, this)
        } else {
            searchBar?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_fade_out_down))
            searchBar?.visibility = View.GONE
            toolbar?.visibility = View.VISIBLE
            KeyboardHelper.hideKeyboard(searchAc, this)
        }
    }

    override fun onStart() {
        super.onStart()

        // The listener removed in onStop is registered again here each time the activity returns
        // to the foreground.
        if (locationPermissionPending) {
            requestLocation()
        }
    }

    override fun onStop() {
        super.onStop()

        // Pairs with requestLocation through onStart, so the tracker stops calling back into a
        // stopped activity.
        locationProvider.removeListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        val inflater = menuInflater
        inflater.inflate(R.menu.re_menu_place_finder, menu)
        // Every menu icon gets the same inverse text colour.
        val tintColor = ContextCompat.getColor(this, R.color.text_color_inverse)
        MenuTinter.tintIcons(menu, tintColor)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.locate -> {
                // A UserLocation is created on demand, so the cache is non-null afterwards.
                // Without a cached fix, permission is requested and a grant starts updates; with
                // one, that fix drives an immediate user-requested search.
                if (LocationCache.current == null) {
                    LocationCache.current = UserLocation()
                }
                if (LocationCache.current?.location == null) {
                    val uiStateChange = ViewHelpers.requestPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    uiStateChange.subscribe { permission ->
                        if (permission.granted) {
                            requestLocation()
                        }
                    }
                } else {
                    val myLoc = LocationCache.current?.location
                    if (myLoc != null) {
                        PoiStreamProvider().updatePois(myLoc, isUserRequest = true)
                    }
                }
            }
            R.id.search -> {
                toggleSearchBar()
            }
        }

        // Both handled items still fall through, so the return value is whatever the superclass
        // reports.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results for the voice request code are handled. A null data Intent or a
        // missing results list ends handling silently.
        if (resultCode == RESULT_OK && requestCode == POI_VOICE_SEARCH_REQUEST_CODE) {
            val queryList = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            queryList?.let { suspectQueries ->
                if (suspectQueries.size == 1) {
                    PoiStreamProvider.updatePois(searchController, address = suspectQueries[0])
                    toggleSearchBar()
                } else {
                    val dialog = DialogPresets.contactListDialog(this,
                            EIApplication.instance.getString(R.string.poi_details_title),
                            null,
                            suspectQueries.map { query ->
                                PagingItem(-5501, query, true)
                            } as ArrayList<PagingItem>,
                            { _, item ->
                                if (item is String) {
                                    PoiStreamProvider.updatePois(searchController, address = item)
                                }
                            })

                    // The tag is this activity's hash code, the same tag the location-settings
                    // dialog uses.
                    dialog.show(supportFragmentManager, hashCode().toString())

                    // The bar is toggled right after the dialog is shown, before any choice is
                    // made.
                    toggleSearchBar()
                }
            }
        }
    }

    /**
     * These provider callbacks belong to the listener interface and ignore their events.
     */
    override fun onStatusChanged2(provider: String, status: Bundle) {
    }

    override fun onProviderEnabled2(provider: String) {
    }

    override fun onProviderDisabled2(provider: String) {
    }

    override fun onLocationUpdate(location: Location) {
        // Fixes without an accuracy estimate are dropped, so they neither update the cache nor
        // count as the first fix.
        if (location.hasAccuracy()) {
            val current = LocationCache.current ?: UserLocation().also { LocationCache.current = it }
            current.location = location
            current.latitude = location.latitude
            current.longitude = location.longitude
            // E6 values are degrees times a million, truncated toward zero: a latitude of 45.5
            // gives 45500000.
            current.latitudeE6 = (current.latitude * 1E6).toInt()
            current.longitudeE6 = (current.longitude * 1E6).toInt()
            // Planar projection of the position, used to rank the known POIs by distance. A
            // degree of longitude shrinks with the cosine of the latitude.
            current.projectedX = (current.longitudeE6 * 0.110775 * Math.cos(Math.toRadians(current.latitude))).toInt()
            // With latitudeE6 45500000 this gives 5040262 after truncation; at that latitude X is
            // also scaled by cos(45.5°), about 0.70.
            current.projectedY = (current.latitudeE6 * 0.110775).toInt()
            val pois = LocationCache.pois
            if (pois != null && !pois.isEmpty()) {
                for (poi in pois) {
                    // The differences are widened to Long before squaring so large offsets cannot
                    // overflow Int. The root is then truncated to whole units, and the list is
                    // sorted in place by the POIs' natural ordering.
                    val dx = (current.projectedX - poi.projectedX).toLong()
                    val dy = (current.projectedY - poi.projectedY).toLong()
                    poi.distance = Math.sqrt((dx * dx + dy * dy).toDouble()).toInt()
                }
                Collections.sort(pois)
            }
            // The cache is refreshed on every accurate fix, but only the first one triggers a
            // search.
            if (!hasReportedLocation) {
                hasReportedLocation = true
                searchController.updatePois(location, isFirstLocation = true)
            }
        }
    }

    private fun requestLocation() {
        // Without the permission this returns silently. The check uses the application context.
        if (ContextCompat.checkSelfPermission(EIApplication.instance,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            val lm = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            val gpsEnabled = lm?.isProviderEnabled(LocationManager.GPS_PROVIDER)

            // A null LocationManager skips this check and goes straight to requesting updates. A
            // disabled GPS provider instead shows a dialog whose dismissal opens location
            // settings, and no updates are requested.
            if (gpsEnabled != null && !gpsEnabled) {
                val messageDialog = DialogPresets.messageDialog(
                        message = EIApplication.instance.getString(R.string.location_service_disabled),
                        buttonText = EIApplication.instance.getString(R.string.button_settings),
                        onDismiss = {
                            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        }
                )
                messageDialog.show(supportFragmentManager, hashCode().toString())
                return
            }
            locationProvider.requestUpdates(this,
                5000L,
                1000F)
        }
    }

    private fun startVoiceSearch() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        val content = EIApplication.instance.getString(R.string.voice_action_cta)
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, content)

        // Without a speech recognizer the launch throws ActivityNotFoundException. It is logged at
        // INFO level and an error dialog is shown instead.
        try {
            startActivityForResult(intent, POI_VOICE_SEARCH_REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            AnalyticsTracker3.reportError("No intent available to handle the action. ${e.message}",
                LogLevel.INFO)
            val title = EIApplication.instance.getString(R.string.store_error_message)
            val errorDialog = DialogPresets.errorDialog(title)
            AppHelpers.showInfoDialog(this, errorDialog)
        }
    }


    companion object {

        /**
         * Matched in onActivityResult to pick out voice-search results.
         */
        private const val POI_VOICE_SEARCH_REQUEST_CODE = 20

        /**
         * The non-null cast throws if instantiateFragment returns null or something other than a
         * Fragment.
         */
        fun createResultsFragment(): Fragment {
            val f = PoiMapFragment::class.java
            return BaseFragment.instantiateFragment(f) as Fragment
        }
    }

}
