/*
 * Host activity whose fragment class is fixed to the one SettingsPage.SECURE_AUTH returns,
 * resolved once when each instance is constructed.
 */
package app.ui;

public final class SecureAuthFragmentProvider extends FragmentHostActivity2 {
    private final Class<? extends BaseSettingsFragment> TARGET_SETTINGS_FRAGMENT_CLASS = SettingsPage.SECURE_AUTH
            .getFragmentClass();

    @Override
    public final Class<? extends BaseSettingsFragment> getFragmentClass() {
        return TARGET_SETTINGS_FRAGMENT_CLASS;
    }
}
