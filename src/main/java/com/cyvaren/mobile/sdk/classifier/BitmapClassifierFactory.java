package com.cyvaren.mobile.sdk.classifier;

import com.cyvaren.mobile.sdk.classification.SdkDetectorD;

import app.ui.Uf;
import app.ui.Xr;

/**
 * Each get() returns a new BitmapClassifier, so its lock only serializes calls made through that
 * one instance.
 */
public final class BitmapClassifierFactory implements Uf<BitmapClassifier> {
    private final Xr<SdkDetectorD> classifierProvider;

    public BitmapClassifierFactory(Xr<SdkDetectorD> classifierProvider) {
        this.classifierProvider = classifierProvider;
    }

    @Override
    public BitmapClassifier get() {
        return createInstance();
    }

    public final BitmapClassifier createInstance() {
        return new BitmapClassifier(classifierProvider.get());
    }

    public static Uf<BitmapClassifier> create(Xr<SdkDetectorD> classifierProvider) {
        return new BitmapClassifierFactory(classifierProvider);
    }
}
