/*
 * Returns a Configuration selected by purpose and engine strings.
 */
package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.android.abc.configuration.Configuration;

public interface IdConfigurationProvider {
    Configuration getConfiguration(String purpose, String engine);
}
