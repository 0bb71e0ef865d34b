/*
 * Supplies an ImageClassifier straight from the module's no-argument provideImageClassifier, with
 * no other dependencies.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.android.abc.image_classification.ImageClassifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageClassifierFactory implements Factory<ImageClassifier> {

    private final ExtractionModule module;

    public ImageClassifierFactory(ExtractionModule module) {
        this.module = module;
    }

    @Override
    public final ImageClassifier get() {
        return provideImageClassifier();
    }

    public final ImageClassifier provideImageClassifier() {
        // Each call invokes the module method again; a null return throws NullPointerException
        // with this message.
        return Preconditions.checkNotNull(module.provideImageClassifier(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Needs only the module, because the module method takes no inputs.
     */
    public static Factory<ImageClassifier> create(ExtractionModule module) {
        return new ImageClassifierFactory(module);
    }

}
