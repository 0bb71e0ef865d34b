package app.ui

/** The worm animations' value: the rect's edges (min, max) and, for the thin worm, its height. */
class ShakeState : ServiceCall {
    @JvmField var min: Int = 0
    @JvmField var max: Int = 0
    @JvmField var value: Int = 0
}
