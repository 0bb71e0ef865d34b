// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.legacy;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk.settings.CompositeSettings;

/**
 * The settings used below API level 23 (ProviderModule.provideVersionedComponent).
 */
public class OptionsSource implements CompositeSettings {
    @Inject
    public OptionsSource() {
    }
}
