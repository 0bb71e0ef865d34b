package app.ui

/** The running application, under the name the form screens use (AppContainer.instance()). */
object AppContainer {
    @JvmStatic
    fun instance(): BaseApplication = BaseApplication.getInstance()
}
