package app.ui

/** The navigation config's parts a scan form uses: its document-capture settings and dialogs. */
object ScanDependencies {
    @JvmStatic
    fun documents(): DocumentStore = BaseApplication.instance.navigationConfig().documents

    @JvmStatic
    fun errorDialogs(): ErrorDialogs = BaseApplication.instance.navigationConfig().errorDialogs
}
