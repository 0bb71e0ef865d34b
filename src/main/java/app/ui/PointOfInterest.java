package app.ui;

import android.content.Context;

import java.io.Serializable;

/**
 * Abstract point of interest class. Every POI class should extend this abstraction.
 */
public abstract class PointOfInterest implements Comparable<PointOfInterest>, Serializable {

    public double degLatitude = 0;
    public double degLongitude = 0;
    public int latitude = 0;
    public int longitude = 0;

    public int projectedX = 0;
    public int projectedY = 0;
    public int distance = 0;
    public double screenX = 0;
    public float screenY = 0f;

    public boolean isDisplayable = false;
    public boolean isBehindCloserPOI = true;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int BEFORE = 0;
    public static final int BEHIND = 1;
    public String description = "";
    public int leftOrRight = LEFT;
    /**
     * A new point starts out behind, hidden by a closer point, and not displayable.
     */
    public int beforeOrBehind = BEHIND;
    public String adresse, ville;
    public String subDescription;
    public boolean isBalloonSelected = false;

    /* Display elts */
    public transient RadarController ar;
    /**
     * The transient display objects are null after deserialization, so createGUI must run again
     * before the point is shown.
     */
    public transient SlidingPage displayer;

    /**
     * Abstract method to get the displayed label text
     */
    public abstract String getLockText(Context context);

    /** Creation of the displayer variable which displays the poi label */
    public void createGUI(SensorFragment arView) {
        displayer = new DistancePage(arView, this);
    }

    // Farther points sort first
    @Override
    public int compareTo(PointOfInterest another) {
        if (this.distance == another.distance)
            return 0;
        // Distance 100 against 50 returns -1, so 100 sorts before 50. Equal distances compare as
        // 0.
        return (this.distance < another.distance ? 1 : -1);
    }

    public PointOfInterest(double lat, double lon, String description) {
        this.degLatitude = lat;
        this.degLongitude = lon;
        this.description = description;
    }

    public String getFullAddress() {
        // A missing street or city shows as "null" in the result.
        return adresse + "\n" + ville;
    }
}
