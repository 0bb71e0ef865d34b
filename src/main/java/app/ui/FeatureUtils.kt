package app.ui

/** Short name the screens use for the feature queries of [FeatureTabView] (the server menu). */
typealias FeatureUtils = FeatureTabView.FeatureUtils
