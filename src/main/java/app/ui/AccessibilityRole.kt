package app.ui

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/** The role accessibility services announce for a view. */
enum class AccessibilityRole {
    LINK;

    companion object {
        /** Gives [view] the role: a link is announced as clickable text with the "link" role description. */
        @JvmStatic
        fun setAccessibilityRole(view: View, role: AccessibilityRole) {
            view.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    if (role == LINK) {
                        info.isClickable = true
                        info.extras.putCharSequence("AccessibilityNodeInfo.roleDescription", "link")
                    }
                }
            }
        }
    }
}
