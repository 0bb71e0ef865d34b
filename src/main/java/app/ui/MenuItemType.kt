package app.ui

import android.app.Activity

/**
 * The entries of the login screen's bottom menu (BottomBarFragment): each shows a title and an
 * icon and opens a web page (urlRes, in a custom tab or the in-app browser) or an in-app screen,
 * with its click analytics. Inactive entries are not shown. The tree holds no list of the entries.
 */
enum class MenuItemType(
    val isActive: Boolean,
    val titleRes: Int,
    val iconRes: Int,
    val urlRes: Int? = null,
    val openInCustomTab: Boolean = false,
    val nativeFunction: Class<out Activity>? = null,
    val labelAnalytics: Int? = null,
    val actionAnalytics: Int? = null
) {
    ;
}
