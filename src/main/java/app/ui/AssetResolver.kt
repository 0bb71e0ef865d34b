package app.ui

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

/**
 * Resolves the local assets of server pages (LayoutResources.resourceHolderRef): the drawable
 * of a local icon and the tint of page icons. Loader is the kind an app's layouts hand out
 * (FormLayoutConfig); Base is the app's full resolver (ThemeColorResolver), with its colours and
 * the rules it runs on page views.
 */
open class AssetResolver {

    /** The drawable named by a local icon ("local://name" or "name"); 0 when the app has none. */
    open fun resolve(view: View?, name: String?): Int {
        if (name.isNullOrEmpty()) return 0
        val context = view?.context ?: AppContext.getInstance()
        return context.resources.getIdentifier(name.removePrefix("local://"), "drawable", context.packageName)
    }

    /** The tint of page icons: the theme's colour for controls in their normal state. */
    open fun tintFor(context: Context): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorControlNormal, value, true)
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    open class Loader : AssetResolver()

    abstract class Base : Loader() {
        abstract fun defaultColor(context: Context): Int
        abstract fun accentColor(context: Context): Int

        /** Without a status of its own, an icon takes the default colour. */
        open fun getIconColor(view: ImageView?, key: String?): Int =
            defaultColor(view?.context ?: AppContext.getInstance())

        abstract fun applyViewRules(view: View, field: SpidOutput, item: ContentItem?): Boolean
        abstract fun dispatchEvent(view: View, item: ContentItem?)
        abstract fun applyFormRules(item: ContentItem, view: View, position: PositionedAction): Boolean
        abstract fun resolvePath(path: String): String?

        override fun tintFor(context: Context): Int = defaultColor(context)
    }
}
