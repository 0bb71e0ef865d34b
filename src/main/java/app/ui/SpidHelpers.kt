package app.ui

import android.content.Context

/** Helpers the page checks reach through components().helpers. */
object SpidHelpers {
    fun assetCatalog(): AssetCatalog = AssetCatalog(EIApplication.instance)
}

/** The app's local assets (the "local://" icons of the pages) by name. */
class AssetCatalog(private val context: Context) {
    /** The resource id of a local asset, 0 when the app has none; the type defaults to drawable. */
    fun lookup(type: String?, name: String?): Int =
        if (name.isNullOrEmpty()) 0 else context.resources.getIdentifier(name, type ?: "drawable", context.packageName)
}
