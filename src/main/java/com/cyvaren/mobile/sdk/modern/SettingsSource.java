package com.cyvaren.mobile.sdk.modern;

import app.ui.Xp;
import com.cyvaren.mobile.sdk.settings.CompositeSettings;

/**
 * The settings used from API level 23 (ProviderModule.provideVersionedComponent).
 */
public class SettingsSource implements CompositeSettings {
    @Xp
    public SettingsSource() {
    }
}
