/*
 * Supplies app colors, icon tints, CDN image paths and view and form rules to the AssetResolver
 * base. Icon tints come from ItemRegistry specs. The first tint applied to an ImageView saves that
 * view's previous color filter, so clearColorFilter can put it back later. Image paths resolve to
 * the CDN only while the CDN_URL feature is present, and to null otherwise.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.graphics.ColorFilter
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import java.util.WeakHashMap

object ThemeColorResolver : AssetResolver.Base() {
    /**
     * Weak keys let a saved filter go once its view is collected; a null value records that the
     * view had no filter.
     */
    private val colorFilterCache = WeakHashMap<ImageView, ColorFilter?>()

    override fun defaultColor(context: Context) = ContextCompat.getColor(context, R.color.grayReferenceColor)
    override fun accentColor(context: Context) = ContextCompat.getColor(context, R.color.accentColor)

    /**
     * With a spec for key, returns the spec's layout value; without one, restores the view's
     * filter and returns the base result.
     */
    override fun getIconColor(view: ImageView?, key: String?): Int {
        val statusIcon = ItemRegistry.itemSpecs.get(key)
        return if (statusIcon != null) {
            if (view != null) {
                // A span of -1 means no tint, so the saved filter is restored instead.
                if (statusIcon.span != -1) {
                    // Saves only the first original filter, so a later tint never overwrites it
                    // with an earlier tint.
                    if (!colorFilterCache.containsKey(view)) {
                        colorFilterCache[view] = view.colorFilter
                    }
                    view.setColorFilter(statusIcon.span)
                } else {
                    clearColorFilter(view)
                }
            }
            statusIcon.layout
        } else {
            view?.let { clearColorFilter(it) }
            super.getIconColor(view, key)
        }
    }

    private fun clearColorFilter(view: ImageView) {
        // A view that was never tinted here keeps whatever filter it has.
        if (!colorFilterCache.containsKey(view)) return
        val cachedFilter = colorFilterCache[view]
        if (cachedFilter != null) {
            view.setColorFilter(cachedFilter)
        } else {
            view.clearColorFilter()
        }
    }

    override fun applyViewRules(view: View, field: SpidOutput, item: ContentItem?) =
        ViewRuleRunner.applyHandlers(view, field, item)

    override fun dispatchEvent(view: View, item: ContentItem?) {
        ViewEvents.dispatch(view, item)
    }

    override fun applyFormRules(item: ContentItem, view: View, position: PositionedAction): Boolean {
        return FormRuleRunner.applyRules(item, view, position)
    }

    override fun resolvePath(path: String): String? {
        return if (FeatureTabView.containsFeature("CDN_URL")) {
            val cdnFeature = FeatureTabView.findFeature("CDN_URL")
            val link = cdnFeature?.link
            return StringFormatter(AppContext.getInstance().getText(R.string.picture_path_template))
                .withArg("url", link?.url)
                .withArg("folderPath", link?.parameters?.get("folderPathAndroid").toString())
                .withArg("versionName", link?.parameters?.get("version").toString())
                .withArg("imageName", path.removePrefix("local://"))
                .build()
                .toString()
        } else {
            null
        }
    }

    /**
     * Templates 2 to 7 each map to their own color; null and every other template get the default
     * color.
     */
    fun getTemplateColor(template: ContentItem.Template?): Int {
        val templateId: Int = when (template) {
            ContentItem.Template.TEMPLATE_2 -> R.color.template_color_2
            ContentItem.Template.TEMPLATE_3 -> R.color.template_color_3
            ContentItem.Template.TEMPLATE_4 -> R.color.template_color_4
            ContentItem.Template.TEMPLATE_5 -> R.color.template_color_5
            ContentItem.Template.TEMPLATE_6 -> R.color.template_color_6
            ContentItem.Template.TEMPLATE_7 -> R.color.template_color_7
            else -> R.color.template_color_default
        }
        return ContextCompat.getColor(AppContext.getInstance(), templateId)
    }
}
