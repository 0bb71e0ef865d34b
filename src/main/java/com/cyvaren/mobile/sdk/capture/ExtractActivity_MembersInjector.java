// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;

import javax.inject.Provider;

/**
 * Sets ExtractActivity's injected fields for the extraction screens' injectors.
 */
public final class ExtractActivity_MembersInjector {
    private ExtractActivity_MembersInjector() {
    }

    public static void inject_imageStore(ExtractActivity<?> instance, Provider<IImageStorage> provider) {
        instance.imageStore = provider.get();
    }

    public static void inject_buttonsBarView(ExtractActivity<?> instance, Provider<ButtonsBarView> provider) {
        instance.buttonsBarView = provider.get();
    }

    public static void inject_imageParamsStore(ExtractActivity<?> instance, Provider<ImageParamsStore> provider) {
        instance.imageParamsStore = provider.get();
    }
}
