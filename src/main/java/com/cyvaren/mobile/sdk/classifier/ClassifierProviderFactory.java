/*
 * A Dagger factory that builds a new ClassifierProvider on every get or createInstance call. It
 * gets one FileLocator from its provider each time and passes on the ImageClassifier provider.
 */
package com.cyvaren.mobile.sdk.classifier;

import com.cyvaren.android.abc.image_classification.ImageClassifier;
import com.cyvaren.mobile.sdk.files.FileLocator;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClassifierProviderFactory implements Factory<ClassifierProvider> {
    private final Provider<FileLocator> configProvider;

    private final Provider<ImageClassifier> classifierProvider;

    public ClassifierProviderFactory(Provider<FileLocator> configProvider,
                                     Provider<ImageClassifier> classifierProvider) {
        this.configProvider = configProvider;
        this.classifierProvider = classifierProvider;
    }

    @Override
    public ClassifierProvider get() {
        return createInstance();
    }

    public final ClassifierProvider createInstance() {
        // The Provider itself is passed rather than one classifier, so ClassifierProvider calls
        // get once per createClassifier call.
        return new ClassifierProvider(configProvider.get(), classifierProvider);
    }

    public static Factory<ClassifierProvider> create(Provider<FileLocator> configProvider,
                                                Provider<ImageClassifier> classifierProvider) {
        return new ClassifierProviderFactory(configProvider, classifierProvider);
    }
}
