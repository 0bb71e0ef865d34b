// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.modern;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk.settings.CompositeSettings;

/**
 * The settings used from API level 23 (ProviderModule.provideVersionedComponent).
 */
public class SettingsSource implements CompositeSettings {
    @Inject
    public SettingsSource() {
    }
}
