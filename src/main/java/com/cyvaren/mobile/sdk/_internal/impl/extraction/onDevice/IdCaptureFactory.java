/*
 * Supplies an IdImageFieldExtractor by resolving an OnDeviceIdExtraction and handing it to the
 * module's bindIdImageFieldExtractor; the module's return value becomes the binding.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdImageFieldExtractor;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdCaptureFactory implements Factory<IdImageFieldExtractor> {

    private final ExtractionModule module;

    /**
     * This provider is queried on every get(). The factory caches nothing, so any reuse of
     * instances comes from the provider's own scoping.
     */
    private final Provider<OnDeviceIdExtraction> onDeviceIdExtraction;

    public IdCaptureFactory(
        ExtractionModule module,
        Provider<OnDeviceIdExtraction> onDeviceIdExtraction
    ) {
        this.module = module;
        this.onDeviceIdExtraction = onDeviceIdExtraction;
    }

    @Override
    public final IdImageFieldExtractor get() {
        return provideIdCapture();
    }

    public final IdImageFieldExtractor provideIdCapture() {
        // A null from the module raises NullPointerException carrying the message below, instead
        // of passing null into the graph.
        return Preconditions.checkNotNull(
            module.bindIdImageFieldExtractor(
                onDeviceIdExtraction.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<IdImageFieldExtractor> create(
        ExtractionModule module,
        Provider<OnDeviceIdExtraction> onDeviceIdExtraction
    ) {
        return new IdCaptureFactory(module, onDeviceIdExtraction);
    }
}
