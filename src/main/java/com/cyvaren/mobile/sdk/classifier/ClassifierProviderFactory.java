package com.cyvaren.mobile.sdk.classifier;

import com.cyvaren.android.abc.image_classification.ImageClassifier;
import com.cyvaren.mobile.sdk.files.FileLocator;

import app.ui.Uf;
import app.ui.Xr;

/**
 * Each get() builds a new ClassifierProvider. The file locator is fetched once per provider, while
 * the classifier source is passed on so each createClassifier call fetches its own classifier.
 */
public final class ClassifierProviderFactory implements Uf<ClassifierProvider> {
    private final Xr<FileLocator> configProvider;

    private final Xr<ImageClassifier> classifierProvider;

    public ClassifierProviderFactory(Xr<FileLocator> configProvider,
                                     Xr<ImageClassifier> classifierProvider) {
        this.configProvider = configProvider;
        this.classifierProvider = classifierProvider;
    }

    @Override
    public ClassifierProvider get() {
        return createInstance();
    }

    public final ClassifierProvider createInstance() {
        return new ClassifierProvider(configProvider.get(), classifierProvider);
    }

    public static Uf<ClassifierProvider> create(Xr<FileLocator> configProvider,
                                                Xr<ImageClassifier> classifierProvider) {
        return new ClassifierProviderFactory(configProvider, classifierProvider);
    }
}
