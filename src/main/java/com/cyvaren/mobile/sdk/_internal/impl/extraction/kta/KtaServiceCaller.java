package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

import app.ui.Xp;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaClient;

/**
 * The KtaClient ProviderModule binds.
 */
public class KtaServiceCaller implements KtaClient {
    @Xp
    public KtaServiceCaller() {
    }
}
