/*
 * Speaks text through the screen reader only when one is running; each call looks up the system
 * AccessibilityManager through the application instance.
 */
package app.ui

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

object  AccessibilityUtils {
    fun isScreenReaderActive(): Boolean {
        val manager: AccessibilityManager? = EIApplication.getInstance().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        // Needs both accessibility and touch exploration enabled; a failed manager lookup gives
        // false.
        return manager?.isEnabled == true && manager?.isTouchExplorationEnabled == true
    }
    fun announce(text: CharSequence) {
        if (!isScreenReaderActive()) {
            return
        }
        val manager: AccessibilityManager? = EIApplication.getInstance().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(text)
        // The announcement is tied to no view, only to this object's class name and the app
        // package.
        event.setSource(null)
        event.className = (this.javaClass.name)
        event.packageName = EIApplication.getInstance().getPackageName()
        event.isEnabled = true
        manager?.sendAccessibilityEvent(event)
    }
}
