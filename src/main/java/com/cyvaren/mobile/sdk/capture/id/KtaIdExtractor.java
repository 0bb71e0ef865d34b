// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaExtractor;

import javax.inject.Inject;

/**
 * KTA extractor for ID documents: the mobile-ID process, which the passport extractor also names
 * (it adds the passport's ID type).
 */
public class KtaIdExtractor extends KtaExtractor {
    @Inject
    public KtaIdExtractor(IKtaSessionIdProviderFactory sessionIdProviderFactory, IImageToByteArray imageToByteArray) {
        super(sessionIdProviderFactory, imageToByteArray);
    }

    @Override
    public String getProcessName() {
        return "CyvarenMobileID";
    }
}
