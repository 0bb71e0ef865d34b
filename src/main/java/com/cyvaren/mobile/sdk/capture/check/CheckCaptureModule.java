// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.CheckDetector;
import com.cyvaren.kmc.ken.engines.ICheckDetector;
import com.cyvaren.mobile.sdk.capture.CaptureModule;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

/**
 * The check capture's DI module (its CheckCaptureModule_* factories): besides what CaptureModule
 * binds, the cheque parameters and detector and the KTA/RTTI extractors and result deserializers.
 */
public class CheckCaptureModule extends CaptureModule {
    /** Reads a KTA server's answer into a Check (the KTA binding of ICheckDeserializer). */
    public static class KtaCheckDeserializer implements ICheckDeserializer {
    }

    /** Reads an RTTI server's answer into a Check (the RTTI binding of ICheckDeserializer). */
    public static class RttiCheckDeserializer implements ICheckDeserializer {
    }

    public ICheckDetector getICheckDetector(CheckDetector detector) {
        return detector;
    }

    public IParameters getIParameters(CheckParameters parameters) {
        return parameters;
    }

    public ICheckExtractionServer getIExtractionServerKta(KtaCheckExtractor extractor) {
        return extractor;
    }

    public ICheckExtractionServer getIExtractionServerRtti(RttiCheckExtractor extractor) {
        return extractor;
    }

    public ICheckDeserializer getICheckDeserializerKta(Context context, RttiCheckExtractor extractor) {
        return new KtaCheckDeserializer();
    }

    public ICheckDeserializer getICheckDeserializerRtti(Context context, RttiCheckExtractor extractor) {
        return new RttiCheckDeserializer();
    }
}
