package com.cyvaren.mobile.sdk.capture.processing;

/**
 * A role of the capture SDK that ProviderModule binds an implementation to.
 */
public interface IImageProcessor {
}
