/*
 * Builds the app's navigation configuration by handing the SpidNavigationConfig constructor one
 * concrete implementation for each role it takes.
 */
package app.ui

/**
 * The onResult callback normalizes the screen events first, then stores the parameters of the
 * first event only, or null when the list is empty.
 */
class AppPresenters : SpidNavigationConfig(
    fragments = FragmentClassResolver(),
    links = AppInfo(),
    linkHandler = FragmentLinkHandler(),
    fragmentDelegate = FragmentViewFactory(),
    actions = ChatIntentFactory(),
    errorDialogs = DialogPresenter(),
    layouts = FormLayoutConfig(),
    scanner = ActivityIntentFactory(),
    documents = ScanCaptureLayout(),
    printer = PlaceholderItem(),
    sharing = LinkMenuItemHandler(),
    onResult = { storeAnalytics ->
        AnalyticsTracker3.normalizeScreenEvents(storeAnalytics)
        AnalyticsStore.storeAnalytics(storeAnalytics.firstOrNull()?.parameters)
    }
)
