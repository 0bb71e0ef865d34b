// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.dagger;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.CheckDetector;
import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.PassportDetector;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraPlayer;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraRecorder;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiEngine;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiSource;
import com.cyvaren.mobile.sdk._internal.impl.ImageMetadataStore;
import com.cyvaren.mobile.sdk._internal.impl.UuidGenerator;
import com.cyvaren.mobile.sdk._internal.impl.view.ButtonsBarImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.DetectorOverlayView;
import com.cyvaren.mobile.sdk.capture.ApplicationContextImageStore;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureActivity;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.config.ConfigSource;
import com.cyvaren.mobile.sdk.presenter.CapturePresenter;
import com.cyvaren.mobile.sdk.providers.CaptureFactory;
import com.cyvaren.mobile.sdk.providers.DetectorFactory;
import com.cyvaren.mobile.sdk.providers.DetectorModule;
import com.cyvaren.mobile.sdk.providers.OverlayViewFactory;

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

    /*
     * The capture screens' fields, from DetectorModule (detector, overlay, capture mode) and the
     * SDK's shared parts: the overlay is a view of the screen itself.
     */
    private final DetectorModule detectorModule = new DetectorModule();

    public void inject(BillCaptureActivity activity) {
        BillCaptureActivity_MembersInjector.create(ConfigSource::new, ApplicationContextImageStore::getImageStorage,
                ImageMetadataStore::new, CaptureFactory.create(detectorModule, CapturePresenter::new), ButtonsBarImpl::new,
                UuidGenerator::new, DetectorFactory.create(detectorModule, DocumentDetector::new),
                OverlayViewFactory.create(detectorModule, () -> new DetectorOverlayView(activity))).injectMembers(activity);
    }

    public void inject(IdCaptureActivity activity) {
        IdCaptureActivity_MembersInjector.create(ConfigSource::new, ApplicationContextImageStore::getImageStorage,
                ImageMetadataStore::new, CaptureFactory.create(detectorModule, CapturePresenter::new), ButtonsBarImpl::new,
                UuidGenerator::new, DetectorFactory.create(detectorModule, DocumentDetector::new),
                OverlayViewFactory.create(detectorModule, () -> new DetectorOverlayView(activity))).injectMembers(activity);
    }

    public void inject(PassportCaptureActivity activity) {
        PassportCaptureActivity_MembersInjector.create(ConfigSource::new, ApplicationContextImageStore::getImageStorage,
                ImageMetadataStore::new, CaptureFactory.create(detectorModule, CapturePresenter::new), ButtonsBarImpl::new,
                UuidGenerator::new, PassportDetector::new,
                OverlayViewFactory.create(detectorModule, () -> new DetectorOverlayView(activity))).injectMembers(activity);
    }

    public void inject(CheckCaptureActivity activity) {
        CheckCaptureActivity_MembersInjector.create(ConfigSource::new, ApplicationContextImageStore::getImageStorage,
                ImageMetadataStore::new, CaptureFactory.create(detectorModule, CapturePresenter::new), ButtonsBarImpl::new,
                UuidGenerator::new, CheckDetector::new,
                OverlayViewFactory.create(detectorModule, () -> new DetectorOverlayView(activity))).injectMembers(activity);
    }
}
