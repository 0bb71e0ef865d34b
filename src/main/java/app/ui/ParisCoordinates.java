/*
 * Holds one fixed map coordinate and returns the same LatLng instance on every call.
 */
package app.ui;

import com.google.android.gms.maps.model.LatLng;

public final class ParisCoordinates {
    private static final LatLng PARIS = new LatLng(48.8742, 2.347);

    public static final LatLng getParis() {
        return PARIS;
    }
}
