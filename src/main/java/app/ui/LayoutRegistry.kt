package app.ui

/** Which SPID layout names the app can draw: those with a layout resource of that name. */
object LayoutRegistry {
    @JvmStatic
    fun isAvailable(layout: String?): Boolean =
        layout != null && ResourceLookup.getLayoutId(EIApplication.instance, layout) != 0
}
