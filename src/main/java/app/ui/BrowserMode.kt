package app.ui

/**
 * Chooses how browser views are displayed.
 */
enum class BrowserMode {
    /**
     * Open browser views in a Custom Tab.
     */
    CUSTOM_TAB,

    /**
     * Use a webview to display browser views.
     */
    WEBVIEW
}
