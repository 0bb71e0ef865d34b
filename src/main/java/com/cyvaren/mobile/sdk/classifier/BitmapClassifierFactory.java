/*
 * A Dagger factory that builds a new BitmapClassifier on every get or createInstance call. Each
 * instance gets the SdkDetectorD the provider returns at that moment.
 */
package com.cyvaren.mobile.sdk.classifier;

import com.cyvaren.mobile.sdk.classification.SdkDetectorD;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BitmapClassifierFactory implements Factory<BitmapClassifier> {
    private final Provider<SdkDetectorD> classifierProvider;

    public BitmapClassifierFactory(Provider<SdkDetectorD> classifierProvider) {
        this.classifierProvider = classifierProvider;
    }

    @Override
    public BitmapClassifier get() {
        return createInstance();
    }

    public final BitmapClassifier createInstance() {
        return new BitmapClassifier(classifierProvider.get());
    }

    public static Factory<BitmapClassifier> create(Provider<SdkDetectorD> classifierProvider) {
        return new BitmapClassifierFactory(classifierProvider);
    }
}
