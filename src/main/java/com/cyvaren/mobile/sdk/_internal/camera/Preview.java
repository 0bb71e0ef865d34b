package com.cyvaren.mobile.sdk._internal.camera;

/**
 * A role of the capture SDK that ProviderModule binds an implementation to.
 */
public interface Preview {
}
