package app.ui

import android.location.Location

/**
 * The user's last known position: the platform fix, its degrees, its degrees times one million
 * and its planar projection (the same units as [PointOfInterest.projectedX]/[PointOfInterest.projectedY]).
 */
class UserLocation {
    var location: Location? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var latitudeE6: Int = 0
    var longitudeE6: Int = 0
    var projectedX: Int = 0
    var projectedY: Int = 0
}
