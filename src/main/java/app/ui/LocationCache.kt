package app.ui

/**
 * Process-wide holder of the user's position and of the points of interest last shown, whose
 * distances are refreshed on each new fix.
 */
object LocationCache {
    @JvmStatic
    var current: UserLocation? = null

    @JvmStatic
    var pois: ArrayList<PointOfInterest>? = null
}
