/*
 * Dagger members injector that fills every injectable field of a BillCaptureActivity from eight
 * providers given at construction. Six of the values belong to the CaptureActivity base class and
 * are written through that class's static injector helpers. The last two, the detector and the
 * overlay, are written by this class's own static methods. Each injectMembers call asks every
 * provider for a value again, so whether instances are shared depends on the providers' scopes.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.CaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.settings.PermissionChecker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BillCaptureActivity_MembersInjector implements
        MembersInjector<BillCaptureActivity> {
    private final Provider<PermissionChecker> permissionChecker;

    private final Provider<IImageStorage> imageStorage;

    private final Provider<ImageParamsStore> imageParamsStore;

    private final Provider<CaptureController> captureController;

    private final Provider<ButtonsBarView> buttonsBarView;

    private final Provider<StringIdGenerator> stringIdGenerator;

    /**
     * Supplies the value stored in the activity's _detector field.
     */
    private final Provider<IDocumentDetector> detector;

    /**
     * Supplies the value that inject_frameView writes to the activity's overlayView field.
     */
    private final Provider<IOverlayView> frameView;

    public BillCaptureActivity_MembersInjector(
            Provider<PermissionChecker> permissionChecker,
            Provider<IImageStorage> imageStorage,
            Provider<ImageParamsStore> imageParamsStore,
            Provider<CaptureController> captureController,
            Provider<ButtonsBarView> buttonsBarView,
            Provider<StringIdGenerator> stringIdGenerator,
            Provider<IDocumentDetector> detector,
            Provider<IOverlayView> frameView) {
        this.permissionChecker = permissionChecker;
        this.imageStorage = imageStorage;
        this.imageParamsStore = imageParamsStore;
        this.captureController = captureController;
        this.buttonsBarView = buttonsBarView;
        this.stringIdGenerator = stringIdGenerator;
        this.detector = detector;
        this.frameView = frameView;
    }

    /**
     * Static factory that takes the same arguments in the same order as the constructor. The
     * providers are only stored here and are not called until injectMembers runs.
     */
    public static MembersInjector<BillCaptureActivity> create(
            Provider<PermissionChecker> permissionChecker,
            Provider<IImageStorage> imageStorage,
            Provider<ImageParamsStore> imageParamsStore,
            Provider<CaptureController> captureController,
            Provider<ButtonsBarView> buttonsBarView,
            Provider<StringIdGenerator> stringIdGenerator,
            Provider<IDocumentDetector> detector,
            Provider<IOverlayView> frameView) {
        return new BillCaptureActivity_MembersInjector(permissionChecker, imageStorage, imageParamsStore, captureController, buttonsBarView, stringIdGenerator, detector, frameView);
    }

    @Override
    public final void injectMembers(BillCaptureActivity instance) {
        // A null activity fails at once with a NullPointerException before any provider is called,
        // so no provider work is done for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These six fields are declared in CaptureActivity, so they are set through
        // CaptureActivity_MembersInjector's static helpers, and they are set before the two
        // subclass fields.
        CaptureActivity_MembersInjector.inject_permissionChecker(instance, permissionChecker);
        CaptureActivity_MembersInjector.inject_imageStorage(instance, imageStorage);
        CaptureActivity_MembersInjector.inject_imageParamsStore(instance, imageParamsStore);
        CaptureActivity_MembersInjector.inject_captureController(instance, captureController);
        CaptureActivity_MembersInjector.inject_buttonsBarView(instance, buttonsBarView);
        CaptureActivity_MembersInjector.inject_stringIdGenerator(instance, stringIdGenerator);
        BillCaptureActivity_MembersInjector.inject_detector(instance, detector);
        BillCaptureActivity_MembersInjector.inject_frameView(instance, frameView);
    }


    /**
     * Calls get() once and assigns the result directly to the package-visible _detector field,
     * which works because this class is in the same package as the activity.
     */
    public static void inject_detector(BillCaptureActivity instance, Provider<IDocumentDetector> Provider) {
        instance._detector = Provider.get();
    }

    /**
     * Same pattern as inject_detector: the provider's value goes into overlayView.
     */
    public static void inject_frameView(BillCaptureActivity instance, Provider<IOverlayView> Provider) {
        instance.overlayView = Provider.get();
    }
}
