package com.cyvaren.mobile.sdk.classifier;

import com.cyvaren.mobile.sdk._internal.ImageProcessor2;
import com.cyvaren.mobile.sdk.classification.SdkDetectorB;

import app.ui.Uf;
import app.ui.Xr;

/**
 * Each get() builds a new engine from freshly fetched collaborators. The synchronized block in
 * recognize therefore only orders calls on the same engine.
 */
public final class ClassificationEngineFactory implements Uf<ClassificationEngine> {
    private final Xr<SdkDetectorB> bitmapClassifierProvider;
    private final Xr<ImageProcessor2> imageConverterProvider;

    public ClassificationEngineFactory(Xr<SdkDetectorB> bitmapClassifierProvider,
                                       Xr<ImageProcessor2> imageConverterProvider) {
        this.bitmapClassifierProvider = bitmapClassifierProvider;
        this.imageConverterProvider = imageConverterProvider;
    }

    @Override
    public ClassificationEngine get() {
        return createInstance();
    }

    public final ClassificationEngine createInstance() {
        return new ClassificationEngine(bitmapClassifierProvider.get(),
                imageConverterProvider.get());
    }

    public static Uf<ClassificationEngine> create(
            Xr<SdkDetectorB> bitmapClassifierProvider,
            Xr<ImageProcessor2> imageConverterProvider) {
        return new ClassificationEngineFactory(bitmapClassifierProvider,
                imageConverterProvider);
    }
}
