package app.ui

class AppPresenters : SpidNavigationConfig(
    navigator = FragmentClassResolver(),
    fileProvider = AppInfo(),
    linkHandler = FragmentLinkHandler(),
    factory = FragmentViewFactory(),
    chatHandler = ChatIntentFactory(),
    dialogPresenter = DialogPresenter(),
    spidFormConfig = FormLayoutConfig(),
    installer = ActivityIntentFactory(),
    linkMenuConfig = ActionsDefault(),
    eventRouters = PlaceholderItem(),
    loginMerchantConfig = LinkMenuItemHandler(),
    cleanupHandler = { storeAnalytics ->
        AnalyticsTracker3.instance.normalizeScreenEvents(storeAnalytics)
        AnalyticsStore.storeAnalytics(storeAnalytics.firstOrNull()?.parameters)
    }
)
