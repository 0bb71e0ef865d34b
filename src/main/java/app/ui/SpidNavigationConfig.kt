package app.ui

/**
 * This class configures the UI that is used by the Spid App during navigation.
 */
open class SpidNavigationConfig(
        /**
         * The presenter settings for the fragments.
         */
        val fragments: FragmentsPresenter,

        /**
         * The base information of the application.
         */
        val links: AppInfoBase,

        /**
         * The implementation of the link handler.
         */
        val linkHandler: SpidLinkHandler,

        /**
         * The delegate that provides event listeners and action handlers for fragments.
         */
        val fragmentDelegate: FragmentDelegate?,

        /**
         * Actions that are defined by the app.
         */
        val actions: ActionSet?,

        /**
         * Provides ways for customising the default error Views.
         */
        val errorDialogs: ErrorDialogs,

        /**
         * The class that provides layout resources.
         */
        val layouts: LayoutResources,

        /**
         * The implementation class of the scan intent.
         */
        val scanner: EnrollIntents?,

        val documents:DocumentStore,

        /**
         * The printing service.
         */
        val printer: PrintService?,

        /**
         * The sharing service.
         */
        val sharing: MenuItemHandler?,

        /**
         * The callback that receives the resulting list.
         */
        val onResult: (errors: ArrayList<Analytic>) -> Unit
)
