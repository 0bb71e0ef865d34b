package app.ui

/**
 * The Lyf Pay feature module; the application creates it once in onCreate.
 */
class LyfPayModule {
    init {
        // Sets up the Paylib payment feature, so its first deep link opens StartupActivity.
        PaylibManager.initialize()
    }
}
