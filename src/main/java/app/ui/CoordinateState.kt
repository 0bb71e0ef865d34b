package app.ui

/** The swap animation's value: the coordinates of the two dots changing places. */
class CoordinateState : ServiceCall {
    @JvmField var coordinate: Int = 0
    @JvmField var reverseCoordinate: Int = 0
}
