/*
 * Adds a template indicator image output to each item and sub-item of a view whose template is
 * neither null nor default and which has no output at the icon id.
 */
package app.ui

import com.cic_prod.bad.R

class IndicatorTemplates {

    fun addIndicators(view: SpidView) {
        view.allSpidItems.forEach { item ->
            addIndicatorOutput(item)
            item.subItems?.forEach { subItem -> addIndicatorOutput(subItem) }
        }
    }

    private fun addIndicatorOutput(item: ContentItem) {
        if (!item.isTemplateNullOrDefault() &&
            !item.hasOutput(androidx.media.R.id.icon)
        ) {
            item.outputs?.add(
                SpidOutput(
                    SpidOutput.ItemType.IMAGE,
                    templateIndicatorUrl,
                    templateIndicatorName
                )
            )
        }
    }

    companion object {
        /**
         * The indicator's name and local URL are built from resource entry names through
         * ContextHolder.context when the companion is first used.
         */
        var templateIndicatorName =
            ContextHolder.context.resources.getResourceEntryName(R.id.template_indicator)
        var templateIndicatorUrl =
            "local://" + ContextHolder.context.resources.getResourceEntryName(R.drawable.re_spid_template_indicator)
    }
}
