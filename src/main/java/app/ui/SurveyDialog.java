package app.ui;

/**
 * Toggle for analytics collection, starting from the stored analytics setting.
 */
public final class SurveyDialog extends ToggleItem implements DialogCallback {
    public SurveyDialog() {
        super(MainApplication.instance.getString(2131823257), MainApplication.instance.getString(2131823255), MainApplication.instance.getString(2131823256), MainApplication.instance.getString(2131823254), null, SettingsHelper.PrefKeys.INSTANCE.getAnalyticsEnabled(), DclicService.AnalyticsConsent.isAnalyticsEnabled());
    }

    // As a DialogCallback the row gets the long-subtitle layout (BaseSettingsFragment); no dialog
    // reports its event to the item itself.
    @Override
    public void onDialogEvent(BaseDialog source) {
    }

    @Override // app.ui.ToggleItem
    public final void setValue(boolean z) {
        // The toggle state is stored first. Turning the toggle off also resets analytics.
        super.setValue(z);
        AnalyticsTracker3.setCollectionEnabled(z);
        if (!z) {
            AnalyticsTracker3.resetAnalytics();
        }
    }
}
