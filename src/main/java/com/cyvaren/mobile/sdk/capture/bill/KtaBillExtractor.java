/*
 * Bill extractor on the KTA path: it hands its session-id provider factory and image-to-byte-array
 * converter to KtaExtractor and only overrides getProcessName.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaExtractor;

import javax.inject.Inject;

public class KtaBillExtractor extends KtaExtractor {

    @Inject
    public KtaBillExtractor(IKtaSessionIdProviderFactory ktaSessionIdProviderFactory,
            IImageToByteArray imageToByteArray) {
        super(ktaSessionIdProviderFactory, imageToByteArray);
    }

    @Override
    public String getProcessName() {
        return "CyvarenBillPay";
    }
}
