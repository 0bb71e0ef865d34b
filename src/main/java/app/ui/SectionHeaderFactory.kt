/*
 * Runs the view preparation passes in a fixed order: item rules, secondary action promotion, empty
 * section headers, card layouts, comparison layouts, then template indicators. Every section
 * except the first that lacks a header gets one shared empty-header item.
 */
package app.ui

import com.cic_prod.bad.R

class SectionHeaderFactory {
    companion object {
        fun addEmptySectionHeader(view: SpidView) {
            ItemRuleRunner.runItemRules(view)
            SecondaryActionPromoter.promoteSecondaryAction(view)
            val sectionHeaderItem = ContentItem().apply {
                setLayoutFromResource(R.layout.item_generic_empty_section_header)
            }

            view.sections?.filter { section ->
                section.sectionHeaderItem == null && view.sections?.firstOrNull() != section
            }?.forEach { section ->
                section.sectionHeaderItem = sectionHeaderItem
            }

            // Views that cannot perform DYNAMIC_MANUAL also get a trailing section holding only
            // that header.
            if (view.canDoAction(Action.ActionType.DYNAMIC_MANUAL).not()) {
                view.sections?.add(SpidSection(sectionHeaderItem = sectionHeaderItem))
            }

            FileDataSource.CardLayoutDecorator().applyCardLayouts(view)
            ComparisonLayoutResolver().assignComparisonLayouts(view)
            IndicatorTemplates().addIndicators(view)
        }
    }
}
