package app.ui

import android.content.Context
import android.util.TypedValue

/** Resources of the app theme that items look up by name or attribute. */
object ThemeColorHelper {
    /** The drawable named [iconId] (a category's icon id), or 0 when there is none. */
    @JvmStatic
    fun getIconResource(context: Context?, iconId: String?): Int =
        if (iconId.isNullOrEmpty()) 0 else ResourceLookup.getDrawableId(context ?: AppContext.context, iconId)
}

object ThemeResources {
    /** The theme's selectable item background (press feedback of list rows). */
    val selectableBackground: Int
        get() {
            val value = TypedValue()
            AppContext.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            return value.resourceId
        }
}
