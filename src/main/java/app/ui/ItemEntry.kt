package app.ui

/** An animation (raw resource) registered under a text key in [ItemRegistry]. */
class ItemEntry(val text: String, val animationRes: Int)
