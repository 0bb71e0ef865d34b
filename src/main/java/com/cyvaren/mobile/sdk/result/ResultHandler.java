package com.cyvaren.mobile.sdk.result;

/**
 * A role of the capture SDK that ProviderModule binds an implementation to.
 */
public interface ResultHandler {
}
