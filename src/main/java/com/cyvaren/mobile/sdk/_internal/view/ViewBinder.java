package com.cyvaren.mobile.sdk._internal.view;

/**
 * A role of the capture SDK that ProviderModule binds an implementation to.
 */
public interface ViewBinder {
}
