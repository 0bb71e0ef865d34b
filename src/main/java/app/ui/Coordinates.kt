package app.ui

import java.io.Serializable

/**
 * A branch's position in degrees, read by Gson from the "coordinates" object of a point of interest.
 */
class Coordinates(var latitude: Double = 0.0, var longitude: Double = 0.0) : Serializable
