// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.bill;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;
import com.google.gson.reflect.TypeToken;

import app.ui.PreferenceStore;

/**
 * The bill capture's DI module (its CaptureModule_* factories): the parameters it binds and the
 * KTA and RTTI extraction servers' URIs. No URI is written in the code: both servers are reached
 * at the address the root-URL setting (com.e_i.bad.OVERRIDE_ROOT_URL) points at, this machine.
 * It also binds the KTA/RTTI extractors, result deserializers and JSON helpers.
 */
public class BillCaptureModule {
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

    public IParameters getIParameters(BillParameters parameters) {
        return parameters;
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

    public IJsonExactionHelper getIJsonExactionHelperKta(KtaJsonExactionHelper helper) {
        return helper;
    }

    public IJsonExactionHelper getIJsonExactionHelperRtti(RttiJsonExactionHelper helper) {
        return helper;
    }
}
