package app.ui

/** The slide animation's value: the moving dot's coordinate. */
class ProgressState : ServiceCall {
    @JvmField var value: Int = 0
}
