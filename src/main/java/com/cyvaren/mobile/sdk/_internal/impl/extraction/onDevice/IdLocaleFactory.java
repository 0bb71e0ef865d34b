/*
 * Supplies an IdLocaleProvider by passing an IdLocaleProviderOverride and a default
 * IdLocaleProvider to the module's bindIdLocaleProviderOverride. Whatever non-null object the
 * module returns becomes the binding.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdLocaleProvider;
import com.cyvaren.mobile.sdk.overrides.IdLocaleProviderOverride;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdLocaleFactory implements Factory<IdLocaleProvider> {

    private final ExtractionModule module;

    private final Provider<IdLocaleProviderOverride> idLocaleProviderOverride;

    /**
     * This provider has the same type as this factory's product, so it has to be bound elsewhere
     * in the graph. Pointing it at this factory would make get() recurse without end.
     */
    private final Provider<IdLocaleProvider> idLocaleProvider;

    public IdLocaleFactory(
        ExtractionModule module,
        Provider<IdLocaleProviderOverride> idLocaleProviderOverride,
        Provider<IdLocaleProvider> idLocaleProvider
    ) {
        this.module = module;
        this.idLocaleProviderOverride = idLocaleProviderOverride;
        this.idLocaleProvider = idLocaleProvider;
    }

    @Override
    public final IdLocaleProvider get() {
        return provideIdLocale();
    }

    public final IdLocaleProvider provideIdLocale() {
        // Resolves the override first, then the default, on every call, and throws
        // NullPointerException with the message below if the module returns null.
        return Preconditions.checkNotNull(
            module.bindIdLocaleProviderOverride(
                idLocaleProviderOverride.get(),
                idLocaleProvider.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<IdLocaleProvider> create(
        ExtractionModule module,
        Provider<IdLocaleProviderOverride> idLocaleProviderOverride,
        Provider<IdLocaleProvider> idLocaleProvider
    ) {
        return new IdLocaleFactory(module, idLocaleProviderOverride, idLocaleProvider);
    }
}
