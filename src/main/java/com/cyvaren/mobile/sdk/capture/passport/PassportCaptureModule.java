// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.IdExtractor;
import com.cyvaren.mobile.sdk.capture.CaptureModule;

/**
 * The passport capture's DI module (its PassportCaptureModule_* factories): besides what
 * CaptureModule binds, the on-device extraction server and deserializer.
 */
public class PassportCaptureModule extends CaptureModule {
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
}
