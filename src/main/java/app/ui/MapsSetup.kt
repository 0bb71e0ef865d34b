package app.ui

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.MapsInitializer

/**
 * Maps setup.
 */
object MapsSetup {

    /**
     * Init maps support.
     *
     * @param activity activity for which to setup maps.
     */
    @JvmStatic
    fun initMaps(activity: FragmentActivity) {
        // Must run before map descriptors or markers are built.
        MapsInitializer.initialize(activity)
    }
}
