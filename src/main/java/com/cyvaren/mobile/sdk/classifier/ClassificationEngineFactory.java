/*
 * A Dagger factory that builds a new ClassificationEngine on every get or createInstance call. It
 * takes one bitmap classifier and one bitmap reader from their providers at that moment.
 */
package com.cyvaren.mobile.sdk.classifier;

import com.cyvaren.mobile.sdk._internal.BitmapReader;
import com.cyvaren.mobile.sdk.classification.SdkDetectorB;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClassificationEngineFactory implements Factory<ClassificationEngine> {
    private final Provider<SdkDetectorB> bitmapClassifierProvider;
    private final Provider<BitmapReader> imageConverterProvider;

    public ClassificationEngineFactory(Provider<SdkDetectorB> bitmapClassifierProvider,
                                       Provider<BitmapReader> imageConverterProvider) {
        this.bitmapClassifierProvider = bitmapClassifierProvider;
        this.imageConverterProvider = imageConverterProvider;
    }

    @Override
    public ClassificationEngine get() {
        return createInstance();
    }

    public final ClassificationEngine createInstance() {
        // Both dependencies are fetched on each call, so what each engine receives depends on the
        // providers' own scoping.
        return new ClassificationEngine(bitmapClassifierProvider.get(),
                imageConverterProvider.get());
    }

    public static Factory<ClassificationEngine> create(
            Provider<SdkDetectorB> bitmapClassifierProvider,
            Provider<BitmapReader> imageConverterProvider) {
        return new ClassificationEngineFactory(bitmapClassifierProvider,
                imageConverterProvider);
    }
}
