/*
 * Supplies an IdTemplateProvider by resolving an IdTemplateProviderOverride and a default
 * IdTemplateProvider and handing both to the module's bindIdTemplateProviderOverride. The module's
 * non-null return becomes the binding.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdTemplateProvider;
import com.cyvaren.mobile.sdk.overrides.IdTemplateProviderOverride;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdTemplateFactory implements Factory<IdTemplateProvider> {

    private final ExtractionModule module;

    private final Provider<IdTemplateProviderOverride> idTemplateProviderOverride;

    /**
     * This provider has the same type as this factory's product, so it must be wired to a separate
     * binding. If it pointed back at this factory, get() would recurse until the stack overflows.
     */
    private final Provider<IdTemplateProvider> idTemplateProvider;

    public IdTemplateFactory(
        ExtractionModule module,
        Provider<IdTemplateProviderOverride> idTemplateProviderOverride,
        Provider<IdTemplateProvider> idTemplateProvider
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
        // The override is resolved first, then the default, on every call. A null result throws
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
            module.bindIdTemplateProviderOverride(
                idTemplateProviderOverride.get(),
                idTemplateProvider.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<IdTemplateProvider> create(
        ExtractionModule module,
        Provider<IdTemplateProviderOverride> idTemplateProviderOverride,
        Provider<IdTemplateProvider> idTemplateProvider
    ) {
        return new IdTemplateFactory(module, idTemplateProviderOverride, idTemplateProvider);
    }
}
