// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.settings.PermissionChecker;

import javax.inject.Provider;

/**
 * Sets the injected fields of CaptureActivity, one field a call, for the capture screens' own
 * injectors.
 */
public final class CaptureActivity_MembersInjector {
    private CaptureActivity_MembersInjector() {}

    public static void inject_permissionChecker(CaptureActivity instance, Provider<PermissionChecker> provider) {
        instance.permissionChecker = provider.get();
    }

    public static void inject_imageStorage(CaptureActivity instance, Provider<IImageStorage> provider) {
        instance.imageStorage = provider.get();
    }

    public static void inject_imageParamsStore(CaptureActivity instance, Provider<ImageParamsStore> provider) {
        instance.imageParamsStore = provider.get();
    }

    public static void inject_captureController(CaptureActivity instance, Provider<CaptureController> provider) {
        instance.captureController = provider.get();
    }

    public static void inject_buttonsBarView(CaptureActivity instance, Provider<ButtonsBarView> provider) {
        instance.buttonsBarView = provider.get();
    }

    public static void inject_stringIdGenerator(CaptureActivity instance, Provider<StringIdGenerator> provider) {
        instance.stringIdGenerator = provider.get();
    }
}
