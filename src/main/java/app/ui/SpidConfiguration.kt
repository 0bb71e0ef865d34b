package app.ui

/**
 * The setup the server-page (SPID) screens read, under the names they use (Spid.configuration,
 * configuration(), spidConfiguration(), getFactories()): a view over the app's navigation config.
 * Every base URL here is the app's info (AppInfo), which reads CurrentSession.baseUrl on each call.
 */
class SpidConfiguration(private val navigation: SpidNavigationConfig) {
    val server: AppInfoBase get() = navigation.links
    val webServices: AppInfoBase get() = navigation.links
    val endpoints: AppInfoBase get() = navigation.links
    val renderContext: AppInfoBase get() = navigation.links

    /** Native links a page may use are those the app's link handler can handle. */
    val nativeLinks: SpidLinkHandler get() = navigation.linkHandler

    val fragments: FragmentsPresenter get() = navigation.fragments
    val presenterFactory: FragmentDelegate? get() = navigation.fragmentDelegate
    val menuItemHandler: MenuItemHandler? get() = navigation.sharing
    val ui: LayoutResources get() = navigation.layouts

    // Read as components().fragmentDelegate / getConfig().fragmentDelegate.
    val fragmentDelegate: FragmentDelegate? get() = navigation.fragmentDelegate

    /** Confirmation and error dialogs of the pages (getComponents().dialogManager). */
    val dialogManager: ErrorDialogs get() = navigation.errorDialogs

    /** Asks a link's confirmation before it is opened (the same dialogs). */
    val confirmationHandler: ErrorDialogs get() = navigation.errorDialogs

    /** Opens the native links that LinkResolver has no scheme of its own for. */
    val nativeLinkHandler: SpidLinkHandler get() = navigation.linkHandler

    /** Loads the server page a non-native link points to. */
    val linkLoader: SpidLinkLoader get() = SpidLinkLoader

    /** Lookups of the app's local assets (Action's icon check). */
    val helpers: SpidHelpers get() = SpidHelpers

    /** The app's action links (SpidActivity opens a pending link through it). */
    val spidLogin: ActionSet? get() = navigation.actions

    /** Opens the enrolment screen for an EnrollmentConfig (SpidEnrollActivity). */
    val spidEnroll: EnrollIntents? get() = navigation.scanner

    /**
     * Sends a page's analytics; every tracker name the screens use (tracker().sendAnalytics,
     * analytics().tracker, getLinkComponents().analyticsTracker, trackingComponent(),
     * analyticsManager()) is this one callback of the navigation config.
     */
    val sendAnalytics: (ArrayList<Analytic>) -> Unit get() = navigation.onResult
    val tracker: (ArrayList<Analytic>) -> Unit get() = navigation.onResult
    val analyticsTracker: (ArrayList<Analytic>) -> Unit get() = navigation.onResult

    fun analyticsListener(analytics: ArrayList<Analytic>) = navigation.onResult(analytics)

    fun decistionCouple(analytics: ArrayList<Analytic>) = navigation.onResult(analytics)

    /** Sends the analytics of a page shown again (its select-content event): the same callback. */
    fun sendSelectContentEvent(analytics: ArrayList<Analytic>) = navigation.onResult(analytics)

    /** The host activity of a server page, as the app's fragments presenter picks it. */
    val collectActivity: (SpidResponse, HashMap<String, java.io.Serializable>, android.app.Activity) -> Class<out SingleContentActivity>
        get() = navigation.fragments::getActivityClass

    /** A ROOT page starts a new screen hierarchy: the screen parameters kept so far are dropped. */
    fun resetAnalytics(intent: android.content.Intent, content: NavigationItem?) = AnalyticsTracker3.clearScreenParams()
}
