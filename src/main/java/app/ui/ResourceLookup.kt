/*
 * Looks up the app's own resources by name through getIdentifier; the id getters return 0 when no
 * resource matches.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import java.util.Locale

object ResourceLookup {

    /**
     * An unknown name gives id 0, for which getString throws Resources.NotFoundException.
     */
    @JvmStatic
    fun getStringByName(context: Context, name: String): String = context.resources.getString(context.resources.getIdentifier(name, "string", context.packageName))

    /**
     * The name is lowercased with Locale.ROOT first, so "Icon_Home" resolves as "icon_home"
     * whatever the device locale.
     */
    @JvmStatic
    fun getDrawableByName(context: Context, name: String): Drawable? = ContextCompat.getDrawable(context, context.resources.getIdentifier(name.lowercase(Locale.ROOT), "drawable", context.packageName))

    @JvmStatic
    fun getIdByName(context: Context, name: String): Int = context.resources.getIdentifier(name, "id", context.packageName)

    @JvmStatic
    fun getLayoutId(context: Context, name: String): Int = context.resources.getIdentifier(name, "layout", context.packageName)

    @JvmStatic
    fun getDrawableId(context: Context, name: String): Int = context.resources.getIdentifier(name, "drawable", context.packageName)

    @JvmStatic
    fun getFontId(context: Context, name: String): Int = context.resources.getIdentifier(name, "font", context.packageName)
}
