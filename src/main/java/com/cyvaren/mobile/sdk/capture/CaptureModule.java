// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;
import com.google.gson.reflect.TypeToken;

import app.ui.PreferenceStore;

/**
 * What the capture kinds' DI modules (CheckCaptureModule, BillCaptureModule, PassportCaptureModule)
 * bind alike: the parameters, the KTA/RTTI exception-response deserializers and JSON helpers, and
 * the KTA and RTTI extraction servers' URIs. No URI is written in the code: the servers are reached
 * at the address the root-URL setting (com.e_i.bad.OVERRIDE_ROOT_URL) points at, this machine.
 */
public class CaptureModule {
    static final String SERVER_URL_SETTING = "com.e_i.bad.OVERRIDE_ROOT_URL";

    /** Reads a KTA server's error answer (the KTA binding of IExceptionResponseDeserializer). */
    public static class KtaExceptionResponseDeserializer implements IExceptionResponseDeserializer {
    }

    /** Reads an RTTI server's error answer (the RTTI binding of IExceptionResponseDeserializer). */
    public static class RttiExceptionResponseDeserializer implements IExceptionResponseDeserializer {
    }

    public ExtractionParameters getExtractionParameters(ExtractionParameters parameters) {
        return parameters;
    }

    public IExceptionResponseDeserializer getIExceptionResponseDeserializerKta(KtaExceptionResponseDeserializer deserializer) {
        return deserializer;
    }

    public IExceptionResponseDeserializer getIExceptionResponseDeserializerRtti(RttiExceptionResponseDeserializer deserializer) {
        return deserializer;
    }

    public IJsonExactionHelper getIJsonExactionHelperKta(KtaJsonExactionHelper helper) {
        return helper;
    }

    public IJsonExactionHelper getIJsonExactionHelperRtti(RttiJsonExactionHelper helper) {
        return helper;
    }

    public LookAndFeelParameters getLookAndFeelParameters(LookAndFeelParameters parameters) {
        return parameters;
    }

    public ProcessingParameters getProcessingParameters(ProcessingParameters parameters) {
        return parameters;
    }

    public String getUriKta() {
        return (String) PreferenceStore.getValue(SERVER_URL_SETTING, TypeToken.get(String.class), null);
    }

    public String getUriRtti() {
        return (String) PreferenceStore.getValue(SERVER_URL_SETTING, TypeToken.get(String.class), null);
    }
}
