/*
 * Turns a successful menu response into the app's feature list. It replaces the shared
 * FeatureRegistry contents with the received menus, and adds a "Menu" entry when there are too
 * many ENTRY items. It then prepares the features, publishes and saves them, and sets the app
 * stack from the first menu's intent. Any non-success result passes through unchanged.
 */
package app.ui

import app.ui.FeatureTabView.FeatureRegistry
import com.cic_prod.bad.R

object MenuResponseMapper : Mapper<StreamResult, StreamResult> {

    override fun map(menuResponse: StreamResult): StreamResult {

        if (menuResponse is SuccessResponse) {
            // The response must be a MenuResponse here, or the cast throws ClassCastException.
            val menus = (menuResponse.response as MenuResponse).menus

            FeatureRegistry.features.clear()
            FeatureRegistry.features.addAll(menus)

            // Counted before the "Menu" item is inserted, so the inserted item never affects this
            // check.
            val visibleFeatures = FeatureRegistry.features.filter { it.type == NavEntryType.ENTRY }

            val coreFeatures = FeatureTabView.getUtilities()

            if (visibleFeatures.size > FeatureTabView.maxVisibleFeatures) {
                // With a limit of 5 and six ENTRY items, "Menu" is inserted at index 4 and becomes
                // the fifth feature.
                FeatureRegistry.features.add(4,
                        NavEntry("Menu", "local://" + EIApplication.getInstance()
                                .resources.getResourceEntryName(R.drawable.re_ic_more),
                                LinkItem(Destination.MORE.scheme, LinkItem.LinkType.NATIVE)))
            }

            coreFeatures.prepareFeatures()
            // This assigns the same list object, not a copy.
            FeatureRegistry.availableFeatures = FeatureRegistry.features
            FeatureTabView.saveFeatureSession()

            menus.firstOrNull()?.run {
                FeatureTabView.getUtilities()
                        .setAppStack(FeatureTabView.getIntentClassName(this.intent))
            }
        }

        return menuResponse
    }
}
