/*
 * Subscriber that, on a successful PfmInitResponse, decides whether the PFM feature is shown. If
 * it is, it registers a FEATURE NavEntry in FeatureTabView's registry and prepares the features
 * while holding a lock on FeatureTabView. Non-success results are ignored.
 */
package app.ui

import io.reactivex.functions.Consumer

object ShowPfmFeature : Consumer<StreamResult> {
    override fun accept(streamResult: StreamResult) {
        if (streamResult is SuccessResponse) {
            // The feature stays visible in maintenance mode; otherwise it is hidden for pfm_hidden users
            var displayFeature = (streamResult.response as PfmInitResponse).objects!!.isInMaintenanceMode
            // For example, maintenance off with pfm_enabled gives true, while maintenance off with
            // pfm_hidden gives false.
            if (!displayFeature) {
                displayFeature =
                    (streamResult.response as PfmInitResponse).objects!!.userInfos !== UserInfoState.pfm_hidden
            }
            if (displayFeature) {
                val feature = NavEntry(type = NavEntryType.FEATURE, featureId = "PFM_FEATURE_ID")
                // The lock keeps the add, the availableFeatures assignment and prepareFeatures
                // together, so concurrent callers cannot interleave these steps.
                synchronized(FeatureTabView) {
                    if (feature.type == NavEntryType.FEATURE) {
                        FeatureTabView.FeatureRegistry.features.add(feature)
                        FeatureTabView.FeatureRegistry.availableFeatures = FeatureTabView.FeatureRegistry.features
                        FeatureTabView.getUtilities().prepareFeatures()
                    }
                }
                SecurityValidator()
                if (SecurityValidator.activeValidation == null) {
                    SecurityValidator.pendingValidations.isEmpty()
                }
            }
        }
    }
}
