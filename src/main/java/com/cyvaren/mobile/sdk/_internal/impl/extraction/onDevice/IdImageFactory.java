/*
 * The ClassifierProvider is fetched from its provider on each request, and the module's result
 * must pass a null check before it reaches the graph.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.classifier.ClassifierProvider;
import com.cyvaren.mobile.sdk.classification.SdkDetectorD;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies an SdkDetectorD, which the module's bindClassifierProvider builds from a
 * ClassifierProvider.
 */
public final class IdImageFactory implements Factory<SdkDetectorD> {

    private final ExtractionModule module;

    /**
     * Not resolved at construction. Each get() asks it again, so instance reuse depends on how
     * that provider is scoped.
     */
    private final Provider<ClassifierProvider> classifierProvider;

    public IdImageFactory(
        ExtractionModule module,
        Provider<ClassifierProvider> classifierProvider
    ) {
        this.module = module;
        this.classifierProvider = classifierProvider;
    }

    @Override
    public final SdkDetectorD get() {
        return provideIdImage();
    }

    public final SdkDetectorD provideIdImage() {
        // Throws NullPointerException with the message below if bindClassifierProvider returns
        // null.
        return Preconditions.checkNotNull(
            module.bindClassifierProvider(
                classifierProvider.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Static creator; it stores the arguments and resolves nothing.
     */
    public static Factory<SdkDetectorD> create(
        ExtractionModule module,
        Provider<ClassifierProvider> classifierProvider
    ) {
        return new IdImageFactory(module, classifierProvider);
    }
}
