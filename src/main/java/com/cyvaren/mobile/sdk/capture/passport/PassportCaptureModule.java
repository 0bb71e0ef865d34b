// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.IdExtractor;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;
import com.google.gson.reflect.TypeToken;

import app.ui.PreferenceStore;

/**
 * The passport capture's DI module (its PassportCaptureModule_* factories): the processing
 * parameters, the on-device extraction server and deserializer, the KTA/RTTI exception-response
 * deserializers and the KTA and RTTI extraction servers' URIs. No URI is written in the code: both
 * servers are reached at the address the root-URL setting (com.e_i.bad.OVERRIDE_ROOT_URL) points
 * at, this machine.
 */
public class PassportCaptureModule {
    static final String SERVER_URL_SETTING = "com.e_i.bad.OVERRIDE_ROOT_URL";

    /** Reads a KTA server's error answer (the KTA binding of IExceptionResponseDeserializer). */
    public static class KtaExceptionResponseDeserializer implements IExceptionResponseDeserializer {
    }

    /** Reads an RTTI server's error answer (the RTTI binding of IExceptionResponseDeserializer). */
    public static class RttiExceptionResponseDeserializer implements IExceptionResponseDeserializer {
    }

    /** Reads the on-device extractor's fields into a Passport. */
    public static class OnDevicePassportDeserializer implements IPassportDeserializer {
        private final Context context;

        public OnDevicePassportDeserializer(Context context) {
            this.context = context;
        }
    }

    /** The passport's on-device extraction server, over the injected on-device ID extractor. */
    public static class PassportOnDeviceExtractionServer extends IdExtractor {
        private final Context context;

        public PassportOnDeviceExtractionServer(Context context) {
            this.context = context;
        }
    }

    public IExtractionServer getOnDeviceExtractionServer(PassportOnDeviceExtractionServer server) {
        return server;
    }

    public IPassportDeserializer getOnDevicePassportDeserializer(OnDevicePassportDeserializer deserializer) {
        return deserializer;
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
