package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractorProvider;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Despite its name, this supplies an IdExtractorProvider, which the module binds from its nested
 * OnDeviceIdExtractorProvider.
 */
public final class IdListenerFactory implements Uf<IdExtractorProvider> {

    private final ExtractionModule module;

    private final Xr<ExtractionModule.OnDeviceIdExtractorProvider> onDeviceIdExtractorProvider;

    public IdListenerFactory(
        ExtractionModule module,
        Xr<ExtractionModule.OnDeviceIdExtractorProvider> onDeviceIdExtractorProvider
    ) {
        this.module = module;
        this.onDeviceIdExtractorProvider = onDeviceIdExtractorProvider;
    }

    @Override
    public final IdExtractorProvider get() {
        return provideIdListener();
    }

    public final IdExtractorProvider provideIdListener() {
        // The nested provider is obtained anew on each call, and no result is kept.
        return nul.aUx(
            module.bindExtractorProvider(
                onDeviceIdExtractorProvider.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Static counterpart of the constructor, typed as the provider interface.
     */
    public static Uf<IdExtractorProvider> create(
        ExtractionModule module,
        Xr<ExtractionModule.OnDeviceIdExtractorProvider> onDeviceIdExtractorProvider
    ) {
        return new IdListenerFactory(module, onDeviceIdExtractorProvider);
    }
}
