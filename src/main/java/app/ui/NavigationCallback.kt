/*
 * Forwards custom tab navigation to a NavigationListener, reporting only started navigations and
 * ignoring every other event type.
 */
package app.ui

import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback

internal class NavigationCallback(private val listener: CustomTabsManager.NavigationListener) : CustomTabsCallback() {
    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        if (navigationEvent != NAVIGATION_STARTED) {
            return
        }
        this.listener.onNavigated()
    }
}
