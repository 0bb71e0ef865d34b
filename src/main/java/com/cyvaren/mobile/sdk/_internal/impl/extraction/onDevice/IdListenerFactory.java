/*
 * Supplies an IdExtractorProvider by resolving the module's nested OnDeviceIdExtractorProvider
 * type and passing it to bindExtractorProvider, returning the non-null result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractorProvider;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdListenerFactory implements Factory<IdExtractorProvider> {

    private final ExtractionModule module;

    /**
     * Its type is a class nested in ExtractionModule, so this factory depends on that nested type
     * as well as on the module instance.
     */
    private final Provider<ExtractionModule.OnDeviceIdExtractorProvider> onDeviceIdExtractorProvider;

    public IdListenerFactory(
        ExtractionModule module,
        Provider<ExtractionModule.OnDeviceIdExtractorProvider> onDeviceIdExtractorProvider
    ) {
        this.module = module;
        this.onDeviceIdExtractorProvider = onDeviceIdExtractorProvider;
    }

    @Override
    public final IdExtractorProvider get() {
        return provideIdListener();
    }

    public final IdExtractorProvider provideIdListener() {
        // The nested provider is fetched on each call. A null from bindExtractorProvider fails
        // with NullPointerException and the message below.
        return Preconditions.checkNotNull(
            module.bindExtractorProvider(
                onDeviceIdExtractorProvider.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<IdExtractorProvider> create(
        ExtractionModule module,
        Provider<ExtractionModule.OnDeviceIdExtractorProvider> onDeviceIdExtractorProvider
    ) {
        return new IdListenerFactory(module, onDeviceIdExtractorProvider);
    }
}
