package app.ui

/**
 * A bit flag: set in a combined Int when the bits under [mask] equal [value].
 */
interface Flag {
    val value: Int
    val mask: Int
}
