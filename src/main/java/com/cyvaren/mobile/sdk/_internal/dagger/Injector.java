// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.dagger;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.CheckDetector;
import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.PassportDetector;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.ImageMetadataStore;
import com.cyvaren.mobile.sdk._internal.impl.ImageToByteArrayImpl;
import com.cyvaren.mobile.sdk._internal.impl.Person;
import com.cyvaren.mobile.sdk._internal.impl.UuidGenerator;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraPlayer;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraRecorder;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaSessionIdProviderImpl;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiEngine;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiSource;
import com.cyvaren.mobile.sdk._internal.impl.view.ButtonsBarImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.DetectorOverlayView;
import com.cyvaren.mobile.sdk.capture.ApplicationContextImageStore;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetIBillDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetIBillDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetIExceptionResponseDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetIExceptionResponseDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetIExtractionServerKtaFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetIExtractionServerRttiFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetIParametersFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetUriKtaFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetUriRttiFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_KtaExceptionResponseDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_RttiExceptionResponseDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.bill.BillExtractActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.bill.BillExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.bill.BillExtractor_MembersInjector;
import com.cyvaren.mobile.sdk.capture.bill.BillParameters_Factory;
import com.cyvaren.mobile.sdk.capture.bill.BillParameters_MembersInjector;
import com.cyvaren.mobile.sdk.capture.bill.BillWorkflowActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillWorkflowActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.bill.KtaBillExtractor;
import com.cyvaren.mobile.sdk.capture.bill.KtaBillExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.bill.RttiBillExtractor;
import com.cyvaren.mobile.sdk.capture.bill.RttiBillExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetICheckDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetICheckDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetIExtractionServerKtaFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetIExtractionServerRttiFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetUriKtaFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_GetUriRttiFactory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_KtaExceptionResponseDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_RttiExceptionResponseDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractor_MembersInjector;
import com.cyvaren.mobile.sdk.capture.check.KtaCheckExtractor;
import com.cyvaren.mobile.sdk.capture.check.KtaCheckExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.check.RttiCheckExtractor;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureActivity;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.id.IdExtractActivity;
import com.cyvaren.mobile.sdk.capture.id.IdWorkflowActivity;
import com.cyvaren.mobile.sdk.capture.id.IdWorkflowActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetUriKtaFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetUriRttiFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractor_MembersInjector;
import com.cyvaren.mobile.sdk.capture.passport.PassportParameters_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportParameters_MembersInjector;
import com.cyvaren.mobile.sdk.capture.passport.PassportWorkflowActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportWorkflowActivity_MembersInjector;
import com.cyvaren.mobile.sdk.config.ConfigSource;
import com.cyvaren.mobile.sdk.presenter.CapturePresenter;
import com.cyvaren.mobile.sdk.providers.CaptureFactory;
import com.cyvaren.mobile.sdk.providers.DetectorFactory;
import com.cyvaren.mobile.sdk.providers.DetectorModule;
import com.cyvaren.mobile.sdk.providers.OverlayViewFactory;

import com.cyvaren.mobile.sdk.extract.id.IProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider_Factory;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider_MembersInjector;
import com.cyvaren.mobile.sdk.extract.id.ServerProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.ServerProjectProvider_MembersInjector;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.providers.ConnectivityManagerProvider;
import com.cyvaren.mobile.sdk.providers.SystemServices;

import java.util.WeakHashMap;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The SDK's objects of one application, made when first asked for and kept for the next callers.
 */
public final class Injector {
    /**
     * One injector per application: the map is keyed by the application context, so every activity
     * or service of the same app reaches the same instance and its cached objects. WeakHashMap is
     * not thread-safe, so every access to it goes through the synchronized block in getInjector,
     * which locks the map itself.
     */
    private static final WeakHashMap<Context, Injector> injectors = new WeakHashMap<>();

    /**
     * The application context, or the given context when it had none; the lazy getters and the
     * providers below hand it to the players, deserializer factories, bundle caches and
     * connectivity manager they build.
     */
    private final Context context;
    /**
     * The fields below start null and are filled on first use by their synchronized getters. The
     * getters lock the injector, so two threads that call one of them at once still share a single
     * instance, and later calls return that same instance.
     */
    private ExtractionParameters extractionParameters;
    private RttiEngine rttiExtractor;
    private VideoPlayerCameraPlayer videoPlayerCameraPlayer;
    private VideoPlayerCameraRecorder videoPlayerCameraRecorder;

    /**
     * Private, so getInjector is the only way to get an injector and the one-per-application rule
     * holds.
     */
    private Injector(Context context) {
        this.context = context;
    }

    /** The injector of the context's application. */
    public static Injector getInjector(Context context) {
        // getApplicationContext can return null, for example on a context that is not yet
        // attached, so the given context is used as the key then. For example, two activities of
        // one app both resolve to the same application context and get the same Injector.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The lookup and the insert run under one lock, so two threads asking at the same time
        // cannot each create and store an injector for the same app.
        synchronized (injectors) {
            Injector injector = injectors.get(app);
            if (injector == null) {
                injector = new Injector(app);
                injectors.put(app, injector);
            }
            return injector;
        }
    }

    /**
     * BillWorkflowActivity and PassportWorkflowActivity receive this getter as a provider
     * (this::getExtractionParameters), so both screens' parameters read and change this one
     * ExtractionParameters object for as long as the injector lives.
     */
    public synchronized ExtractionParameters getExtractionParameters() {
        if (extractionParameters == null) extractionParameters = new ExtractionParameters();
        return extractionParameters;
    }

    /**
     * The engine is a RttiSource, created on the first call and returned on every later call.
     */
    public synchronized RttiEngine getRttiExtractor() {
        if (rttiExtractor == null) rttiExtractor = new RttiSource();
        return rttiExtractor;
    }

    /**
     * On-device extraction runs on the kmc engine, which this build doesn't have (its licence is
     * always refused), so there is no on-device server to give.
     */
    public IExtractionServer getOnDeviceExtractionServer() {
        // Every call throws, with no state change: a KmcRuntimeException with
        // KMC_GN_INTERNAL_ERROR, wrapping an UnsupportedOperationException. Callers that catch the
        // SDK's error type see it as an internal error.
        throw new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR, new UnsupportedOperationException("no on-device extraction"));
    }

    /** The on-device ID extractor (ExtractionModule's extractor provider): as above, there is none to give. */
    public com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceExtractor getOnDeviceIdExtractor() {
        // Fails the same way as getOnDeviceExtractionServer, with the same error code.
        throw new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR, new UnsupportedOperationException("no on-device extraction"));
    }

    /**
     * The player is built once with the application context, so repeated capture sessions in one
     * app reuse it.
     */
    public synchronized VideoPlayerCameraPlayer getVideoPlayerCameraPlayer() {
        if (videoPlayerCameraPlayer == null) videoPlayerCameraPlayer = new VideoPlayerCameraPlayer(context);
        return videoPlayerCameraPlayer;
    }

    /**
     * The recorder is built the same way as the player, and shared in the same way.
     */
    public synchronized VideoPlayerCameraRecorder getVideoPlayerCameraRecorder() {
        if (videoPlayerCameraRecorder == null) videoPlayerCameraRecorder = new VideoPlayerCameraRecorder(context);
        return videoPlayerCameraRecorder;
    }

    /*
     * The capture screens' fields, from DetectorModule (detector, overlay, capture mode) and the
     * SDK's shared parts: the overlay is a view of the screen itself.
     */
    private final DetectorModule detectorModule = new DetectorModule();

    /**
     * A new members injector is built on each call. Most providers here are constructor
     * references, so each get makes a fresh object. The overlay lambda captures this activity, so
     * the overlay view belongs to the screen being injected. The bill and ID capture screens get a
     * DocumentDetector through DetectorFactory and the shared detectorModule.
     */
    public void inject(BillCaptureActivity activity) {
        BillCaptureActivity_MembersInjector.create(ConfigSource::new, ApplicationContextImageStore::getImageStorage,
                ImageMetadataStore::new, CaptureFactory.create(detectorModule, CapturePresenter::new), ButtonsBarImpl::new,
                UuidGenerator::new, DetectorFactory.create(detectorModule, DocumentDetector::new),
                OverlayViewFactory.create(detectorModule, () -> new DetectorOverlayView(activity))).injectMembers(activity);
    }

    /**
     * Wired the same way as the bill capture screen, with the same DocumentDetector path through
     * DetectorFactory and detectorModule.
     */
    public void inject(IdCaptureActivity activity) {
        IdCaptureActivity_MembersInjector.create(ConfigSource::new, ApplicationContextImageStore::getImageStorage,
                ImageMetadataStore::new, CaptureFactory.create(detectorModule, CapturePresenter::new), ButtonsBarImpl::new,
                UuidGenerator::new, DetectorFactory.create(detectorModule, DocumentDetector::new),
                OverlayViewFactory.create(detectorModule, () -> new DetectorOverlayView(activity))).injectMembers(activity);
    }

    /**
     * Unlike the bill and ID capture screens, the detector provider is PassportDetector::new
     * directly, not routed through DetectorFactory and detectorModule.
     */
    public void inject(PassportCaptureActivity activity) {
        PassportCaptureActivity_MembersInjector.create(ConfigSource::new, ApplicationContextImageStore::getImageStorage,
                ImageMetadataStore::new, CaptureFactory.create(detectorModule, CapturePresenter::new), ButtonsBarImpl::new,
                UuidGenerator::new, PassportDetector::new,
                OverlayViewFactory.create(detectorModule, () -> new DetectorOverlayView(activity))).injectMembers(activity);
    }

    /**
     * As for the passport screen, the detector provider is CheckDetector::new directly.
     */
    public void inject(CheckCaptureActivity activity) {
        CheckCaptureActivity_MembersInjector.create(ConfigSource::new, ApplicationContextImageStore::getImageStorage,
                ImageMetadataStore::new, CaptureFactory.create(detectorModule, CapturePresenter::new), ButtonsBarImpl::new,
                UuidGenerator::new, CheckDetector::new,
                OverlayViewFactory.create(detectorModule, () -> new DetectorOverlayView(activity))).injectMembers(activity);
    }

    /*
     * The extraction screens' fields. Their extractors' servers, deserializers and server URLs
     * come from CheckCaptureModule and BillCaptureModule.
     */
    private final CheckCaptureModule checkCaptureModule = new CheckCaptureModule();
    /**
     * Like checkCaptureModule and passportCaptureModule, the module is created once per injector
     * and reused by every inject call that needs it.
     */
    private final BillCaptureModule billCaptureModule = new BillCaptureModule();

    public void inject(CheckExtractActivity activity) {
        // The module is taken into a short local name, so the long factory chain below stays
        // readable.
        CheckCaptureModule m = checkCaptureModule;
        // A plain provider: each get builds a new RttiCheckExtractor with its own
        // ImageToByteArrayImpl. It feeds the RTTI server factory and both check deserializer
        // factories.
        Provider<RttiCheckExtractor> rtti = () -> new RttiCheckExtractor(new ImageToByteArrayImpl());
        // The KTA extractor comes from its generated factory, so it is passed on below as kta::get
        // to fit the provider parameter.
        Factory<KtaCheckExtractor> kta = KtaCheckExtractor_Factory.create(e -> { }, KtaSessionIdProviderImpl::new, ImageToByteArrayImpl::new);
        // The context is passed to the deserializer factories as () -> context, so they read the
        // injector's application context only when they ask for it. Both URL factories take only
        // the module.
        CheckExtractActivity_MembersInjector.create(ApplicationContextImageStore::getImageStorage, ButtonsBarImpl::new,
                ImageMetadataStore::new, CheckExtractor_Factory.create(CheckExtractor_MembersInjector.create(
                        CheckCaptureModule_GetIExtractionServerRttiFactory.create(m, rtti),
                        CheckCaptureModule_GetIExtractionServerKtaFactory.create(m, kta::get),
                        CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory.create(m, CheckCaptureModule_RttiExceptionResponseDeserializer_Factory.create()),
                        CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory.create(m, CheckCaptureModule_KtaExceptionResponseDeserializer_Factory.create()),
                        CheckCaptureModule_GetICheckDeserializerRttiFactory.create(m, () -> context, rtti),
                        CheckCaptureModule_GetICheckDeserializerKtaFactory.create(m, () -> context, rtti),
                        CheckCaptureModule_GetUriRttiFactory.create(m), CheckCaptureModule_GetUriKtaFactory.create(m)))).injectMembers(activity);
    }

    /**
     * The bill wiring mirrors the check wiring. The differences: the RTTI extractor also comes
     * from a generated factory, so it is passed as rtti::get, and the deserializers are the bill
     * ones.
     */
    public void inject(BillExtractActivity activity) {
        BillCaptureModule m = billCaptureModule;
        // Each get on this factory builds a RttiBillExtractor with a new ImageToByteArrayImpl. The
        // factory is shared by the RTTI server factory and both bill deserializer factories below.
        Factory<RttiBillExtractor> rtti = RttiBillExtractor_Factory.create(e -> { }, ImageToByteArrayImpl::new);
        Factory<KtaBillExtractor> kta = KtaBillExtractor_Factory.create(e -> { }, KtaSessionIdProviderImpl::new, ImageToByteArrayImpl::new);
        BillExtractActivity_MembersInjector.create(ApplicationContextImageStore::getImageStorage, ButtonsBarImpl::new,
                ImageMetadataStore::new, BillExtractor_Factory.create(BillExtractor_MembersInjector.create(
                        BillCaptureModule_GetIExtractionServerRttiFactory.create(m, rtti::get),
                        BillCaptureModule_GetIExtractionServerKtaFactory.create(m, kta::get),
                        BillCaptureModule_GetIExceptionResponseDeserializerRttiFactory.create(m, BillCaptureModule_RttiExceptionResponseDeserializer_Factory.create()),
                        BillCaptureModule_GetIExceptionResponseDeserializerKtaFactory.create(m, BillCaptureModule_KtaExceptionResponseDeserializer_Factory.create()),
                        BillCaptureModule_GetIBillDeserializerRttiFactory.create(m, () -> context, rtti::get),
                        BillCaptureModule_GetIBillDeserializerKtaFactory.create(m, () -> context, rtti::get),
                        BillCaptureModule_GetUriRttiFactory.create(m), BillCaptureModule_GetUriKtaFactory.create(m)))).injectMembers(activity);
    }

    /**
     * The bill parameters' members injector is given this::getExtractionParameters, so the
     * workflow screen's parameters sit on the injector's cached ExtractionParameters.
     * BillCaptureModule's parameters factory then serves them as the screen's parameters.
     */
    public void inject(BillWorkflowActivity activity) {
        BillWorkflowActivity_MembersInjector.create(BillCaptureModule_GetIParametersFactory.create(billCaptureModule,
                BillParameters_Factory.create(BillParameters_MembersInjector.create(this::getExtractionParameters))::get)).injectMembers(activity);
    }

    /**
     * Built once per injector. Only its two URL factories are used, in the passport extraction
     * screen.
     */
    private final PassportCaptureModule passportCaptureModule = new PassportCaptureModule();

    /**
     * The passport extractor gets only the RTTI and KTA server URLs from its module. This screen
     * wires no extraction servers or deserializers.
     */
    public void inject(PassportExtractActivity activity) {
        PassportCaptureModule m = passportCaptureModule;
        PassportExtractActivity_MembersInjector.create(ApplicationContextImageStore::getImageStorage, ButtonsBarImpl::new,
                ImageMetadataStore::new, PassportExtractor_Factory.create(PassportExtractor_MembersInjector.create(
                        PassportCaptureModule_GetUriRttiFactory.create(m), PassportCaptureModule_GetUriKtaFactory.create(m)))).injectMembers(activity);
    }

    /**
     * Works like the bill workflow screen: the parameters read the injector's shared
     * ExtractionParameters. There is no module step in between.
     */
    public void inject(PassportWorkflowActivity activity) {
        PassportWorkflowActivity_MembersInjector.create(
                PassportParameters_Factory.create(PassportParameters_MembersInjector.create(this::getExtractionParameters))::get).injectMembers(activity);
    }

    /**
     * There is no generated injector for this screen. Its three fields are set one by one through
     * ExtractActivity_MembersInjector's static methods: image store, buttons bar and image
     * metadata store. No other field is set here.
     */
    public void inject(IdExtractActivity activity) {
        ExtractActivity_MembersInjector.inject_imageStore(activity, ApplicationContextImageStore::getImageStorage);
        ExtractActivity_MembersInjector.inject_buttonsBarView(activity, ButtonsBarImpl::new);
        ExtractActivity_MembersInjector.inject_imageParamsStore(activity, ImageMetadataStore::new);
    }

    /**
     * The workflow screen receives only a Person provider; each get makes a new Person.
     */
    public void inject(IdWorkflowActivity activity) {
        IdWorkflowActivity_MembersInjector.create(Person::new).injectMembers(activity);
    }

    /** A new project provider over the bundle cache in the app's files folder (ExtractionModule's cache folder). */
    public IProjectProvider getLocalProjectProvider() {
        // Each call returns a new provider. Its BundleCacheProvider lambda reads
        // context.getFilesDir() each time it is called, so the bundle cache always sits in the
        // app's files folder.
        return LocalProjectProvider_Factory.create(LocalProjectProvider_MembersInjector.create(
                () -> new BundleCacheProvider(context.getFilesDir())), () -> context).get();
    }

    /**
     * Fills an existing ServerProjectProvider instead of making one. It shares the same
     * bundle-cache folder as the local provider. Its connectivity manager comes from
     * ConnectivityManagerProvider, built with a new SystemServices and the application context.
     */
    public void inject(ServerProjectProvider provider) {
        ServerProjectProvider_MembersInjector.create(() -> new BundleCacheProvider(context.getFilesDir()),
                () -> new ConnectivityManagerProvider(new SystemServices(), () -> context).provideConnectivityManager()).injectMembers(provider);
    }
}
