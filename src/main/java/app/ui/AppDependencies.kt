package app.ui

/**
 * The common dependencies that are used by the UI framework.
 */
object AppDependencies{
    /**
     * The layouts that are used in the app.
     */
    @JvmStatic
    val layouts : LayoutResources
        get() = BaseApplication.instance.navigationConfig().layouts

    /**
     * Dialog errors available in the app
     */
    @JvmStatic
    val errorDialogs : ErrorDialogs
        get() = BaseApplication.instance.navigationConfig().errorDialogs

    /**
     * Provides the resource holder of the layouts.
     */
    @JvmStatic
    val resourceHolder : AssetResolver
        get() = BaseApplication.instance.navigationConfig().layouts.resourceHolderRef

    /**
     * Provides the documents store.
     */
    @JvmStatic
    val documents : DocumentStore
        get() = BaseApplication.instance.navigationConfig().documents
}
