package app.ui

/** The SDK's entry point (instance.components()) is the application: BaseApplication and its configuration. */
typealias SdkProvider = BaseApplication
