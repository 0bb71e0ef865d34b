package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

/**
 * A role of the capture SDK that ProviderModule binds an implementation to.
 */
public interface IKtaSessionIdProviderFactory {
}
