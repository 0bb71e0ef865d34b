/*
 * Holds a map point's raw latitude and longitude together with a Google Maps LatLng.
 */
package app.ui;

public interface MapPoints {

    static final class MapPoint {

        public static float defaultScale = 1f;

        public com.google.android.gms.maps.model.LatLng latLng;
        public double latitude;
        public double longitude;

        /**
         * This constructor leaves latLng null and both coordinates zero; only the two-argument
         * form fills in all three.
         */
        public MapPoint() { }

        public MapPoint(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.latLng = new com.google.android.gms.maps.model.LatLng(latitude, longitude);
        }
    }
}
