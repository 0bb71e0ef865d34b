package app.ui

/** Intent helpers (view and market intents) under the name DeepLinkResolver uses. */
typealias IntentFactoryWrapper = IntentUtils
