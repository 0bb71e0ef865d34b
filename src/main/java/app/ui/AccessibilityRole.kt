package app.ui

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button

/** The role accessibility services announce for a view. */
enum class AccessibilityRole(private val className: String) {
    LINK("android.widget.TextView"),
    BUTTON(Button::class.java.name);

    companion object {
        /**
         * Gives [view] the role: a button is announced as a button, a link as clickable text
         * with the "link" role description.
         */
        @JvmStatic
        fun setAccessibilityRole(view: View, role: AccessibilityRole) {
            view.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = role.className
                    if (role == LINK) {
                        info.isClickable = true
                        info.extras.putCharSequence("AccessibilityNodeInfo.roleDescription", "link")
                    }
                }
            }
        }
    }
}
