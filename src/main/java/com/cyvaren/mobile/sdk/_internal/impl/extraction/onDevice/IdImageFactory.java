package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.classifier.ClassifierProvider;
import com.cyvaren.mobile.sdk.classification.SdkDetectorD;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Supplies an SdkDetectorD, which the module's bindClassifierProvider builds from a
 * ClassifierProvider.
 */
public final class IdImageFactory implements Uf<SdkDetectorD> {

    private final ExtractionModule module;

    private final Xr<ClassifierProvider> classifierProvider;

    public IdImageFactory(
        ExtractionModule module,
        Xr<ClassifierProvider> classifierProvider
    ) {
        this.module = module;
        this.classifierProvider = classifierProvider;
    }

    @Override
    public final SdkDetectorD get() {
        return provideIdImage();
    }

    public final SdkDetectorD provideIdImage() {
        // The classifier provider is fetched again on each call, and this class keeps no instance.
        return nul.aUx(
            module.bindClassifierProvider(
                classifierProvider.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Static counterpart of the constructor, returning the provider interface.
     */
    public static Uf<SdkDetectorD> create(
        ExtractionModule module,
        Xr<ClassifierProvider> classifierProvider
    ) {
        return new IdImageFactory(module, classifierProvider);
    }
}
