package app.ui

/** The navigation config's parts a scan form uses: its document-capture settings and dialogs. */
object ScanDependencies {
    @JvmStatic
    fun documents(): DocumentStore = AppDependencies.documents

    @JvmStatic
    fun errorDialogs(): ErrorDialogs = AppDependencies.errorDialogs
}
