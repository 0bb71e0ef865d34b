package app.ui

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/** What a view is for accessibility services. */
enum class ViewRole {
    /** Text that opens something when clicked. */
    LINK
}

/** Accessibility services are told the view is a link: a clickable element with a click action. */
fun AppHelpers.Companion.markAsLink(view: View, role: ViewRole) {
    ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            if (role == ViewRole.LINK) {
                info.isClickable = true
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            }
        }
    })
}
