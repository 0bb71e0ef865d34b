// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.bill;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk.capture.CaptureModule;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

/**
 * The bill capture's DI module (its BillCaptureModule_* factories): besides what CaptureModule
 * binds, the bill parameters and the KTA/RTTI extractors and result deserializers.
 */
public class BillCaptureModule extends CaptureModule {
    public IParameters getIParameters(BillParameters parameters) {
        return parameters;
    }

    public IExtractionServer getIExtractionServerKta(KtaBillExtractor extractor) {
        return extractor;
    }

    public IExtractionServer getIExtractionServerRtti(RttiBillExtractor extractor) {
        return extractor;
    }

    public IBillDeserializer getIBillDeserializerKta(Context context, RttiBillExtractor extractor) {
        return new KtaJsonBill();
    }

    public IBillDeserializer getIBillDeserializerRtti(Context context, RttiBillExtractor extractor) {
        return new RttiJsonBill();
    }
}
