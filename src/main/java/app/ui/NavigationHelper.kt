/*
 * Decides how navigation items open and reshapes generic items before display. applyNavigation
 * remembers a tabbed item whose tab outputs name at least three product categories. Later items
 * are turned into ADD navigations truncated to that item while it remains on the navigation stack.
 * getNavigationActivity chooses the card root activity for the account navigation.
 * flattenListPickers merges text outputs into titles.
 */
package app.ui

import com.cic_prod.bad.R

object NavigationHelper {
    /**
     * Shared across calls: set only by applyNavigation when a category tabs item is recognised.
     */
    private var lastNavigationId: String? = null
    private var accountNavigationId: String? = null
    /**
     * Compared with output values ignoring case.
     */
    private val productCategories = arrayOf(
        "a la une",
        "automobile",
        "santé",
        "habitation",
        "prévoyance",
        "assurance vie",
        "autres contrats"
    )

    fun setAccountNavigationId(navigationId: String?) {
        accountNavigationId = navigationId
    }

    fun applyNavigation(item: NavigationItem): Boolean {
        var shouldNavigate = true
        val tabsItem = item as? SpidTabsItem
        var matchingCount = 0
        if (tabsItem != null) {
            val tabViews = tabsItem.tabViews

            if (!tabViews.isNullOrEmpty()) {
                val flattenedOutputs = tabViews.flatMap { tabContent ->
                    tabContent.tabItem?.outputs ?: ArrayList()
                }

                if (flattenedOutputs.isNotEmpty()) {
                    // Each output counts at most once, because break stops at its first matching
                    // category; for example, tabs titled "Santé", "Automobile" and "Habitation"
                    // give a count of 3.
                    flattenedOutputs.forEach { output ->
                        for (category in productCategories) {
                            if (category.equals(output.value, true)) {
                                matchingCount++
                                break
                            }
                        }
                    }
                }
            }
        }

        if (matchingCount >= 3) {
            lastNavigationId = item.navigationId
        } else if (NavigationStack.getNavigationIds().contains(lastNavigationId)) {
            shouldNavigate = false
            item.navigationType = NavigationType.ADD
            lastNavigationId?.let { item.addConfiguration("truncateNavigation", it) }
        }

        return shouldNavigate
    }

    fun getNavigationActivity(item: NavigationItem): Class<out SingleContentActivity> {
        // Only the account navigation id can lead to the card root activity; every other case uses
        // the feature fragment class.
        if (item.navigationId == accountNavigationId) {
            val currentIndex = FeatureTabView.FeatureState.getCurrentIndex()
            // The current index is used directly on the visible entries, so it must be within
            // their range.
            val currentEntry = FeatureTabView.FeatureState.visibleEntryFeatures()[currentIndex]
            val link = currentEntry.link
            val url = link?.url
            // The prefix check against the account scheme is case-sensitive.
            if (url != null && url.startsWith(Destination.ACCOUNT.scheme, false)) {
                return LinkNavigator().getFeatureActivityClass(FeatureTarget.CARD_ROOT_ACTIVITY) as Class<out SingleContentActivity>
            }
        }

        return FeatureTabView.FeatureState.getFragmentClass()
    }

    /* Merges title and text outputs of simple items and of list picker entries */
    fun flattenListPickers(spidView: SpidView) {
        val sections = spidView.sections
        // Items are flattened only when the view has at least one section.
        if (sections != null && sections.isEmpty().not()) {
            spidView.allSpidItems.forEach { item ->
                when {
                    item.isLayoutEqualsToResource(R.layout.item_generic_simple) -> mergeTitleOutputs(item.outputs)
                }
                item.inputs?.filter { fieldSpec: SpidInput ->
                    fieldSpec.type == SpidInput.InputType.LISTPICKER
                }?.map { fieldSpec: SpidInput ->
                    fieldSpec.inputItems
                }?.filterNotNull()?.flatten()?.forEach { listPickerEntry ->
                    mergeTitleOutputs(listPickerEntry.outputs)
                }
            }
        }
    }

    /**
     * If there is a text output but no title output, the text output moves to the title position.
     * If the title is blank, it takes the text value and the text output is dropped. A non-blank
     * title leaves both outputs unchanged.
     */
    private fun mergeTitleOutputs(outputs: java.util.ArrayList<SpidOutput>?) {
        val titleOutput = outputs?.find { spidOutput -> spidOutput.isAtPosition(androidx.media.R.id.title) }
        val textOutput = outputs?.find { spidOutput -> spidOutput.isAtPosition(androidx.media.R.id.text) }
        if (outputs != null && textOutput != null) {
            if (titleOutput == null) {
                textOutput.setAtPosition(androidx.media.R.id.title)
            } else if (titleOutput.value.isNullOrBlank()) {
                titleOutput.value = textOutput.value
                outputs.remove(textOutput)
            }
        }
    }
}
