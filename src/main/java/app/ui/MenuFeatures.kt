package app.ui

/** The menu screen's view of the server menu held by [FeatureTabView.FeatureState]. */
object MenuFeatures {

    object Registry {
        /** The entry features past the visible tabs, which the "Menu" entry lists. */
        fun availableFeatures(): List<NavEntry> = FeatureTabView.FeatureState.getAvailableFeatures()
    }
}
