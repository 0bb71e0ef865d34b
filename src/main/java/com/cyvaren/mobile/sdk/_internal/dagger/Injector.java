// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.dagger;

import android.content.Context;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraPlayer;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraRecorder;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiEngine;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiSource;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import java.util.WeakHashMap;

/**
 * The SDK's objects of one application, made when first asked for and kept for the next callers.
 */
public final class Injector {
    private static final WeakHashMap<Context, Injector> injectors = new WeakHashMap<>();

    private final Context context;
    private ExtractionParameters extractionParameters;
    private RttiEngine rttiExtractor;
    private VideoPlayerCameraPlayer videoPlayerCameraPlayer;
    private VideoPlayerCameraRecorder videoPlayerCameraRecorder;

    private Injector(Context context) {
        this.context = context;
    }

    /** The injector of the context's application. */
    public static Injector getInjector(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (injectors) {
            Injector injector = injectors.get(app);
            if (injector == null) {
                injector = new Injector(app);
                injectors.put(app, injector);
            }
            return injector;
        }
    }

    public synchronized ExtractionParameters getExtractionParameters() {
        if (extractionParameters == null) extractionParameters = new ExtractionParameters();
        return extractionParameters;
    }

    public synchronized RttiEngine getRttiExtractor() {
        if (rttiExtractor == null) rttiExtractor = new RttiSource();
        return rttiExtractor;
    }

    /**
     * On-device extraction runs on the kmc engine, which this build doesn't have (its licence is
     * always refused), so there is no on-device server to give.
     */
    public IExtractionServer getOnDeviceExtractionServer() {
        throw new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR, new UnsupportedOperationException("no on-device extraction"));
    }

    public synchronized VideoPlayerCameraPlayer getVideoPlayerCameraPlayer() {
        if (videoPlayerCameraPlayer == null) videoPlayerCameraPlayer = new VideoPlayerCameraPlayer(context);
        return videoPlayerCameraPlayer;
    }

    public synchronized VideoPlayerCameraRecorder getVideoPlayerCameraRecorder() {
        if (videoPlayerCameraRecorder == null) videoPlayerCameraRecorder = new VideoPlayerCameraRecorder(context);
        return videoPlayerCameraRecorder;
    }
}
