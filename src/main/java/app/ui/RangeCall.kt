package app.ui

/** A drawn range's value: its start and end coordinates along the dots' axis. */
class RangeCall : ServiceCall {
    @JvmField var start: Int = 0
    @JvmField var end: Int = 0
}
