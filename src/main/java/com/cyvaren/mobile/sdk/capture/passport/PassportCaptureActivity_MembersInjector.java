/*
 * Fills the injected fields of a PassportCaptureActivity. The six fields declared on
 * CaptureActivity are handed to CaptureActivity_MembersInjector's static helpers with their
 * providers unresolved. The passport detector and overlay view are assigned here by calling get on
 * their own providers. Each injection asks the providers again, so whether instances are shared
 * depends on their bindings.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.kmc.ken.engines.IPassportDetector;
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

public final class PassportCaptureActivity_MembersInjector implements MembersInjector<PassportCaptureActivity> {
    /**
     * These six providers are only passed through to the base-class helpers and are never resolved
     * in this class.
     */
    private final Provider<PermissionChecker> permissionChecker;
    private final Provider<IImageStorage> imageStorage;
    private final Provider<ImageParamsStore> imageParamsStore;
    private final Provider<CaptureController> captureController;
    private final Provider<ButtonsBarView> buttonsBarView;
    private final Provider<StringIdGenerator> stringIdGenerator;
    /**
     * Providers for the two fields declared on PassportCaptureActivity itself.
     */
    private final Provider<IPassportDetector> detector;
    private final Provider<IOverlayView> frameView;

    public PassportCaptureActivity_MembersInjector(Provider<PermissionChecker> permissionChecker,
                                                   Provider<IImageStorage> imageStorage,
                                                   Provider<ImageParamsStore> imageParamsStore,
                                                   Provider<CaptureController> captureController,
                                                   Provider<ButtonsBarView> buttonsBarView,
                                                   Provider<StringIdGenerator> stringIdGenerator,
                                                   Provider<IPassportDetector> detector,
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

    @Override public void injectMembers(PassportCaptureActivity instance) {
        // The null check comes before any helper runs, so no provider is touched for a null
        // target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are filled before the subclass's own fields, following the order of
        // the constructor parameters.
        CaptureActivity_MembersInjector.inject_permissionChecker(instance, this.permissionChecker);
        CaptureActivity_MembersInjector.inject_imageStorage(instance, this.imageStorage);
        CaptureActivity_MembersInjector.inject_imageParamsStore(instance, this.imageParamsStore);
        CaptureActivity_MembersInjector.inject_captureController(instance, this.captureController);
        CaptureActivity_MembersInjector.inject_buttonsBarView(instance, this.buttonsBarView);
        CaptureActivity_MembersInjector.inject_stringIdGenerator(instance, this.stringIdGenerator);
        // The fields are written directly because they have package access and this class is in
        // the same package.
        instance.detector = this.detector.get();
        instance.frameView = this.frameView.get();
    }

    /**
     * Returns a new injector for the given providers on each call.
     */
    public static MembersInjector<PassportCaptureActivity> create(Provider<PermissionChecker> permissionChecker,
                                                     Provider<IImageStorage> imageStorage,
                                                     Provider<ImageParamsStore> imageParamsStore,
                                                     Provider<CaptureController> captureController,
                                                     Provider<ButtonsBarView> buttonsBarView,
                                                     Provider<StringIdGenerator> stringIdGenerator,
                                                     Provider<IPassportDetector> detector,
                                                     Provider<IOverlayView> frameView) {
        return new PassportCaptureActivity_MembersInjector(permissionChecker, imageStorage, imageParamsStore, captureController, buttonsBarView, stringIdGenerator, detector, frameView);
    }

    /**
     * Single-field helpers take the provider per call and, unlike injectMembers, do not check the
     * target for null.
     */
    public static void inject_detector(PassportCaptureActivity instance, Provider<IPassportDetector> detector) {
        instance.detector = detector.get();
    }

    public static void inject_frameView(PassportCaptureActivity instance, Provider<IOverlayView> frameView) {
        instance.frameView = frameView.get();
    }

}
