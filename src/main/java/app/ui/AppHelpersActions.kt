package app.ui

import android.content.Context
import androidx.core.content.ContextCompat

// AppHelpers for the actions of server-described pages, apart from the core helpers.

/** A floating-action entry for a page action: its title and, for a local icon, that drawable. */
fun AppHelpers.Companion.createFabItem(action: Action, context: Context?): FabItem {
    val iconName = if (action.icon?.startsWith("local://") == true) action.localIcon else null
    val iconId = if (context != null && iconName != null) ResourceLookup.getDrawableId(context, iconName) else 0
    return FabItem(title = action.title, icon = if (iconId != 0) ContextCompat.getDrawable(context!!, iconId) else null)
}

/** An entry of the actions sheet, built like a floating-action entry. */
fun AppHelpers.Companion.toSheetItem(action: Action, context: Context?): FabItem = createFabItem(action, context)
