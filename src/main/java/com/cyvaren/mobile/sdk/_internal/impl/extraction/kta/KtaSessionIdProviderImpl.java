// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

/**
 * The IKtaSessionIdProviderFactory ProviderModule binds.
 */
public class KtaSessionIdProviderImpl implements IKtaSessionIdProviderFactory {
    @Inject
    public KtaSessionIdProviderImpl() {
    }
}
