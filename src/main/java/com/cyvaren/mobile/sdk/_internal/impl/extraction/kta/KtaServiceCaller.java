// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaClient;

/**
 * The KtaClient ProviderModule binds.
 */
public class KtaServiceCaller implements KtaClient {
    @Inject
    public KtaServiceCaller() {
    }
}
