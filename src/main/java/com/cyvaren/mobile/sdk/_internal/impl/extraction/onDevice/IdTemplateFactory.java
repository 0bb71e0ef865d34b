package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdTemplateProvider;
import com.cyvaren.mobile.sdk.overrides.IdTemplateProviderOverride;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Supplies an IdTemplateProvider that the module builds from an IdTemplateProviderOverride and a
 * separately provided IdTemplateProvider.
 */
public final class IdTemplateFactory implements Uf<IdTemplateProvider> {

    private final ExtractionModule module;

    private final Xr<IdTemplateProviderOverride> idTemplateProviderOverride;

    /**
     * Same type as this factory's output, obtained through its own provider.
     */
    private final Xr<IdTemplateProvider> idTemplateProvider;

    public IdTemplateFactory(
        ExtractionModule module,
        Xr<IdTemplateProviderOverride> idTemplateProviderOverride,
        Xr<IdTemplateProvider> idTemplateProvider
    ) {
        this.module = module;
        this.idTemplateProviderOverride = idTemplateProviderOverride;
        this.idTemplateProvider = idTemplateProvider;
    }

    @Override
    public final IdTemplateProvider get() {
        return provideIdTemplate();
    }

    public final IdTemplateProvider provideIdTemplate() {
        // Argument order fixes lookup order: on every call, the override's provider runs before
        // the template provider.
        return nul.aUx(
            module.bindIdTemplateProviderOverride(
                idTemplateProviderOverride.get(),
                idTemplateProvider.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Uf<IdTemplateProvider> create(
        ExtractionModule module,
        Xr<IdTemplateProviderOverride> idTemplateProviderOverride,
        Xr<IdTemplateProvider> idTemplateProvider
    ) {
        return new IdTemplateFactory(module, idTemplateProviderOverride, idTemplateProvider);
    }
}
