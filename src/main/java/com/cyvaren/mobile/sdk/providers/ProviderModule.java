/*
 * Maps concrete implementation classes to the interface types the rest of the SDK asks for, so
 * other code can depend on interfaces alone. Most methods return their argument unchanged; the
 * value of such a binding is the compile-time proof that the implementation fits the interface. A
 * few methods choose between inputs: the camera session and frame source by static settings in
 * CameraSourceParametersHolder, the settings component by API level, and the extraction server by
 * extraction parameters read through the Injector. Factories such as EventBusFactory or
 * InternalComponentFactory call these methods with an argument fetched from a Provider and
 * null-check what comes back. The nested LegacyCameraSizeCreator builds Camera.Size objects
 * through reflection.
 */
package com.cyvaren.mobile.sdk.providers;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceView;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.ILicenseOverlayView;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.BitmapLoader;
import com.cyvaren.mobile.sdk._internal.BitmapReader;
import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.IdGenerator;
import com.cyvaren.mobile.sdk._internal.InternalComponent;
import com.cyvaren.mobile.sdk._internal.MetadataStore;
import com.cyvaren.mobile.sdk._internal.camera.CameraConfig;
import com.cyvaren.mobile.sdk._internal.camera.CameraControl;
import com.cyvaren.mobile.sdk._internal.camera.CameraParameters;
import com.cyvaren.mobile.sdk._internal.camera.CameraSession;
import com.cyvaren.mobile.sdk._internal.camera.CameraSizeFactory;
import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.camera.CameraSourceParametersHolder;
import com.cyvaren.mobile.sdk._internal.camera.CameraView;
import com.cyvaren.mobile.sdk._internal.camera.CaptureViewAdapter;
import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.camera.Preview;
import com.cyvaren.mobile.sdk._internal.capture.CaptureHandler;
import com.cyvaren.mobile.sdk._internal.capture.CaptureSession;
import com.cyvaren.mobile.sdk._internal.constraint.ConstraintPipeline;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.Base64ImageDecoder;
import com.cyvaren.mobile.sdk._internal.impl.EventBusImpl;
import com.cyvaren.mobile.sdk._internal.impl.IBase64ImageDecoder;
import com.cyvaren.mobile.sdk._internal.impl.ImageBitmapLoader;
import com.cyvaren.mobile.sdk._internal.impl.ImageBitmapReader;
import com.cyvaren.mobile.sdk._internal.impl.ImageCaptureViewConstraintPipeline;
import com.cyvaren.mobile.sdk._internal.impl.ImageMetadataStore;
import com.cyvaren.mobile.sdk._internal.impl.ImageToByteArrayImpl;
import com.cyvaren.mobile.sdk._internal.impl.InternalComponentImpl;
import com.cyvaren.mobile.sdk._internal.impl.ReaderSessionImpl;
import com.cyvaren.mobile.sdk._internal.impl.UuidGenerator;
import com.cyvaren.mobile.sdk._internal.impl.ViewStateImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.BaseCameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraConfigSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraControlImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraOptions;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSourceProvider;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraViewImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.DeviceCameraSession;
import com.cyvaren.mobile.sdk._internal.impl.camera.PreviewSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.SurfaceSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraSourceType;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaClient;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaServiceCaller;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaSessionIdProviderImpl;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiEngine;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiSource;
import com.cyvaren.mobile.sdk._internal.impl.view.ButtonsBarImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.FaceRectView;
import com.cyvaren.mobile.sdk._internal.impl.view.OverlaySource;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewBinderImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewControlSource;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewCoordinatorImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewDisplayImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewHolderImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewHolderSource;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewHost;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewLayoutSource;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewPresenterImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewRendererImpl;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk._internal.view.FaceRectRenderer;
import com.cyvaren.mobile.sdk._internal.view.Overlay;
import com.cyvaren.mobile.sdk._internal.view.ViewBinder;
import com.cyvaren.mobile.sdk._internal.view.ViewControl;
import com.cyvaren.mobile.sdk._internal.view.ViewController;
import com.cyvaren.mobile.sdk._internal.view.ViewCoordinator;
import com.cyvaren.mobile.sdk._internal.view.ViewDisplay;
import com.cyvaren.mobile.sdk._internal.view.ViewHolder;
import com.cyvaren.mobile.sdk._internal.view.ViewHolderBinder;
import com.cyvaren.mobile.sdk._internal.view.ViewLayout;
import com.cyvaren.mobile.sdk._internal.view.ViewPresenter;
import com.cyvaren.mobile.sdk._internal.view.ViewRenderer;
import com.cyvaren.mobile.sdk._internal.view.ViewStateHolder;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;
import com.cyvaren.mobile.sdk.config.ConfigSource;
import com.cyvaren.mobile.sdk.document2.DetailsProvider;
import com.cyvaren.mobile.sdk.document2.DocumentInfoProvider;
import com.cyvaren.mobile.sdk.document2.ProviderFactory;
import com.cyvaren.mobile.sdk.legacy.OptionsSource;
import com.cyvaren.mobile.sdk.modern.SettingsSource;
import com.cyvaren.mobile.sdk.driverlicense.AamvaParser;
import com.cyvaren.mobile.sdk.driverlicense.LicenseDataFactory;
import com.cyvaren.mobile.sdk.driverlicense.StateParserSelector;
import com.cyvaren.mobile.sdk.guidance.CaptureSessionSource;
import com.cyvaren.mobile.sdk.guidance.CaptureSource;
import com.cyvaren.mobile.sdk.processor.ImageProcessorAdapter;
import com.cyvaren.mobile.sdk.detection.ReaderSession;
import com.cyvaren.mobile.sdk.result.ResultHandler;
import com.cyvaren.mobile.sdk.result.ResultSink;
import com.cyvaren.mobile.sdk.resultsource.CameraResult;
import com.cyvaren.mobile.sdk.resultsource.ResultSource;
import com.cyvaren.mobile.sdk.settings.CompositeSettings;
import com.cyvaren.mobile.sdk.settings.PermissionChecker;

import java.lang.reflect.Constructor;

import com.squareup.otto.Bus;
import javax.inject.Inject;

/**
 * Module that binds implementations to the interfaces they provide
 */
public class ProviderModule {

    /**
     * Set once by the constructor and read only by getContext; provideExtractionServer works from
     * its own Context parameter, not from this field.
     */
    private final Context context;

    /**
     * Constructs an instance of the ProviderModule
     *
     * @param context
     *         the context
     */
    public ProviderModule(Context context) {
        // No null check is made, so a null context is stored and later handed back by getContext
        // as is.
        this.context = context;
    }

    /**
     * Gets the context
     *
     * @return instance of the context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Provides the camera session that will be used for image capture
     *
     * @param cameraSource
     *         the device camera session
     * @param cameraOptions
     *         the session used with the video player camera source
     * @return the camera options when the video player camera source is selected, otherwise the camera source
     */
    public CameraSession provideCameraSource(DeviceCameraSession cameraSource, CameraOptions cameraOptions) {
        // Both conditions must hold to pick the video-player path. With provider mode on but a
        // source type other than VIDEO_PLAYER, the device session is returned. Calling equals on
        // the constant also means a null source type yields false instead of a
        // NullPointerException.
        if (CameraSourceParametersHolder.isVideoPlayerCameraSourceProvider() && VideoPlayerCameraSourceType.VIDEO_PLAYER.equals
                (CameraSourceParametersHolder.getCameraSourceType())) {
            // Both arguments arrive already built; the one that is not chosen is simply dropped
            // here. CameraOptions must be a CameraSession for this return to compile.
            return cameraOptions;
        }
        return cameraSource;
    }

    /**
     * Provides the implementation matching the platform's API level
     *
     * @param modernPermissions
     *         the implementation used on API level 23 and above
     * @param legacyPermissions
     *         the implementation used below API level 23
     * @return the implementation for the running API level
     */
    public CompositeSettings provideVersionedComponent(SettingsSource modernPermissions, OptionsSource legacyPermissions) {
        // VERSION_CODES.M is API level 23, so a device on level 22 gets the legacy source and one
        // on level 23 or higher gets the modern one. Both candidates are built before this choice
        // is made.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? modernPermissions : legacyPermissions;
    }

    /**
     * Provides a frame source for the camera
     *
     * @param baseCameraSource
     *         the default camera source
     * @param cameraSourceProvider
     *         camera source provider
     * @param videoResourceProvider
     *         video provider
     * @return an instance of the Camera Source
     */
    public CameraSource provideCameraFrameSource(BaseCameraSource baseCameraSource, CameraSourceProvider cameraSourceProvider,
            IVideoResourceProvider videoResourceProvider) {
        // Only the provider flag is checked here, unlike provideCameraSource, which also checks
        // the source type; in video-player provider mode any source type goes through
        // cameraSourceProvider.
        if (CameraSourceParametersHolder.isVideoPlayerCameraSourceProvider()) {
            // The file name, storage type and source type are all copied from the static holder
            // onto the providers before createCameraSource is called, so the source is built with
            // the current holder values.
            videoResourceProvider.setFileParameters(CameraSourceParametersHolder.getFilename(), CameraSourceParametersHolder
                    .getStorageType());
            cameraSourceProvider.setSourceType(CameraSourceParametersHolder.getCameraSourceType());
            return cameraSourceProvider.createCameraSource();
        }
        // Outside video-player provider mode, the default camera source does the creation.
        return baseCameraSource.createCameraSource();
    }

    /**
     * Provides the component that can extract fields from an image
     *
     * @param context
     *         the context
     * @return instance of the extraction server
     */
    public IExtractionServer provideExtractionServer(Context context) {
        // The injector is looked up from the Context passed to this method on each of the lookups
        // below, not from the module's stored context.
        ExtractionParameters extractionParameters = Injector.getInjector(context).getExtractionParameters();

        // Switching on a null extraction type would throw a NullPointerException before any case
        // is tried.
        switch (extractionParameters.getExtractionType()) {
            case ON_DEVICE:
                return Injector.getInjector(context).getOnDeviceExtractionServer();
            case KTA:
                throw new UnsupportedOperationException("KTA server not implemented");
            default:
                // Any extraction type other than ON_DEVICE and KTA, including values added to the
                // enum later, falls through to the RTTI extractor.
                return Injector.getInjector(context).getRttiExtractor();
        }
    }

    /**
     * From here on, most providers return their argument unchanged. The compiler checks that each
     * implementation is a subtype of the declared return type, so each binding only limits what
     * callers can see of the object.
     */
    public SurfaceView provideSurfaceView(SurfaceSource source) {
        return source;
    }

    public ILicenseOverlayView provideLicenseOverlay(LicenseOverlayView source) {
        return source;
    }

    public IImageToByteArray provideImageToByteArray(ImageToByteArrayImpl impl) {
        return impl;
    }

    /**
     * InternalComponentFactory calls this with an InternalComponentImpl fetched from its provider
     * on each call.
     */
    public InternalComponent provideInternalComponent(InternalComponentImpl impl) {
        return impl;
    }

    public CameraView provideCameraView(CameraViewImpl impl) {return impl;}

    public CameraControl provideCameraController(CameraControlImpl impl) {return impl;}

    /**
     * The nested LegacyCameraSizeCreator below is the implementation bound to CameraSizeFactory.
     */
    public CameraSizeFactory provideCameraSizeFactory(LegacyCameraSizeCreator impl) {return impl;}

    public CameraConfig provideCameraConfig(CameraConfigSource impl) {return impl;}

    public Preview provideCameraState(PreviewSource impl) {return impl;}

    /**
     * ImageMetadataStore backs both MetadataStore and ImageParamsStore; whether those two callers
     * share one object depends on what is passed to each method.
     */
    public MetadataStore provideMetadataStore(ImageMetadataStore impl) {return impl;}

    public com.cyvaren.mobile.sdk._internal.ImageParamsStore provideImageParamsStore(ImageMetadataStore impl) {return impl;}

    public BitmapLoader provideBitmapLoader(ImageBitmapLoader impl) {return impl;}

    public BitmapReader provideBitmapReader(ImageBitmapReader impl) {return impl;}

    public IdGenerator provideIdGenerator(UuidGenerator impl) {return impl;}

    public IBase64ImageDecoder provideBase64Decoder(Base64ImageDecoder impl) {return impl;}

    public IKtaSessionIdProviderFactory provideKtaSessionIdProviderFactory(KtaSessionIdProviderImpl impl) {return impl;}

    public KtaClient provideKtaServiceCaller(KtaServiceCaller impl) {return impl;}

    public RttiEngine provideRttiExtractor(RttiSource impl) {return impl;}

    public ViewBinder provideViewBinder(ViewBinderImpl impl) {return impl;}

    public ViewPresenter provideViewPresenter(ViewPresenterImpl impl) {return impl;}

    public FaceRectRenderer provideFaceRectView(FaceRectView impl) {return impl;}

    public ViewController provideViewController(ViewHost impl) {return impl;}

    public Overlay provideOverlay(OverlaySource impl) {return impl;}

    /**
     * DetailsProviderFactory and DocumentInfoProviderFactory pass their provider results through
     * this method and the next one.
     */
    public DetailsProvider provideDetailsProvider(AamvaParser impl) {return impl;}

    public DocumentInfoProvider provideDocumentInfoProvider(LicenseDataFactory impl) {return impl;}

    public ProviderFactory provideProviderFactory(StateParserSelector impl) {return impl;}

    public IImageProcessor provideImageProcessor(ImageProcessorAdapter impl) {return impl;}

    public PermissionChecker providePermissionChecker(ConfigSource impl) {return impl;}

    public ResultHandler provideResultHandler(CameraResult impl) {return impl;}

    public ReaderSession provideReaderSession(ReaderSessionImpl impl) {return impl;}

    public CaptureSession provideCapture(CaptureSessionSource impl) {return impl;}

    public ConstraintPipeline provideConstraintPipeline(ImageCaptureViewConstraintPipeline impl) {return impl;}

    public ButtonsBarView provideButtonsBarView(ButtonsBarImpl impl) {return impl;}

    public ViewRenderer provideViewRenderer(ViewRendererImpl impl) {return impl;}

    public ViewCoordinator provideViewCoordinator(ViewCoordinatorImpl impl) {return impl;}

    public ViewDisplay provideViewDisplay(ViewDisplayImpl impl) {return impl;}

    public ViewLayout provideViewLayout(ViewLayoutSource impl) {return impl;}

    public ViewControl provideViewControl(ViewControlSource impl) {return impl;}

    public ViewHolder provideViewHolder(ViewHolderSource impl) {return impl;}

    public ResultSink provideResultSink(ResultSource impl) {return impl;}

    /**
     * Bus resolves to the event bus implementation, which is the same instance that was passed in.
     */
    public Bus provideEventBus(EventBusImpl impl) {return impl;}

    /**
     * ViewHolderBinder is backed by ViewHolderImpl, while ViewHolder above is backed by a
     * different class, ViewHolderSource.
     */
    public ViewHolderBinder provideViewHolderBinder(ViewHolderImpl impl) {return impl;}

    /**
     * The argument has the interface type CameraSource, which provideCameraFrameSource returns, so
     * the camera parameters view can be that same frame source object.
     */
    public CameraParameters provideCameraParameters(CameraSource impl) {return impl;}

    public ViewStateHolder provideViewStateHolder(ViewStateImpl impl) {return impl;}

    public com.cyvaren.mobile.sdk._internal.view.ViewEvent provideViewEvent(com.cyvaren.mobile.sdk._internal.impl.ViewEventSource impl) {return impl;}

    public com.cyvaren.mobile.sdk._internal.view.ViewComponent provideViewComponent(com.cyvaren.mobile.sdk._internal.impl.view.ViewComponentSource impl) {return impl;}

    public com.cyvaren.mobile.sdk.validation.Validator provideValidator(com.cyvaren.mobile.sdk.validationimpl.DefaultValidator impl) {return impl;}

    public CaptureHandler provideCaptureHandler(CaptureSource impl) {return impl;}

    /**
     * The capture view control from the kui library is exposed to SDK code through the
     * CaptureViewAdapter interface.
     */
    public CaptureViewAdapter provideCaptureView(ImageCaptureView impl) {return impl;}

    /**
     * Creates camera size objects
     */
    public static class LegacyCameraSizeCreator implements CameraSizeFactory {
        /**
         * This is an empty public constructor annotated with Inject. The class keeps no state, so any
         * instance behaves the same.
         */
        @Inject
        public LegacyCameraSizeCreator() {
        }

        /**
         * Generate a Camera Size object through reflection, passing no enclosing Camera instance.
         *
         * @param point
         *         the suggested camera dimensions
         * @return instance of Camera.Size
         */
        @Override
        public Camera.Size createCameraSize(Point point) {
            // Declared outside the try so the built size is still in scope for the return after
            // the try block.
            Constructor<?> constructor;
            Camera.Size para;

            try {
                // Camera.Size is a non-static inner class, so its public constructor takes the
                // enclosing Camera as a hidden first parameter before width and height; index 0
                // relies on that constructor being the first one reflection lists.
                constructor = Camera.Size.class.getConstructors()[0];
                // Null stands in for the enclosing Camera, and the ints are boxed for the varargs
                // call. A Point of (1920, 1080) yields a Size with width 1920 and height 1080.
                para = (Camera.Size) constructor.newInstance(null, point.x, point.y);
            } catch (Exception e) {
                e.printStackTrace();
                // The stack trace is printed, then the failure is rethrown with a generic error
                // code and the original exception as its cause, so callers get an exception rather
                // than a null size.
                throw new KmcRuntimeException(ErrorInfo.KMC_GN_UNKNOWN_ERROR, e);
            }

            // This line is reached only after the reflective construction has succeeded.
            return para;
        }
    }
}
