package com.cyvaren.mobile.sdk.settings;

/**
 * A role of the capture SDK that ProviderModule binds an implementation to.
 */
public interface CompositeSettings {
}
