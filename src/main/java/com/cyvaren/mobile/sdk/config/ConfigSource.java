// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.config;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk.settings.PermissionChecker;

/**
 * The PermissionChecker ProviderModule binds.
 */
public class ConfigSource implements PermissionChecker {
    @Inject
    public ConfigSource() {
    }
}
