package app.ui

/** Server-driven toggles: a toggle is on when the server's feature list names it. */
object FeatureToggles {
    fun isEnabled(name: String): Boolean = FeatureTabView.FeatureUtils.containsFeature(name)
}
