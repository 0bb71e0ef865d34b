/*
 * Supplies an IdRegionLocator by resolving an IdRegionLocatorOverride and a default
 * IdRegionLocator and passing both, in that order, to the module's bindIdRegionLocatorOverride.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdRegionLocator;
import com.cyvaren.mobile.sdk.overrides.IdRegionLocatorOverride;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdRegionFactory implements Factory<IdRegionLocator> {

    private final ExtractionModule module;

    private final Provider<IdRegionLocatorOverride> idRegionLocatorOverride;

    /**
     * This provider produces the same type as this factory, so it must come from a separate
     * binding or get() would call itself.
     */
    private final Provider<IdRegionLocator> idRegionLocator;

    public IdRegionFactory(
        ExtractionModule module,
        Provider<IdRegionLocatorOverride> idRegionLocatorOverride,
        Provider<IdRegionLocator> idRegionLocator
    ) {
        this.module = module;
        this.idRegionLocatorOverride = idRegionLocatorOverride;
        this.idRegionLocator = idRegionLocator;
    }

    @Override
    public final IdRegionLocator get() {
        return provideIdRegion();
    }

    public final IdRegionLocator provideIdRegion() {
        // Both providers are queried on every call before the module runs. The module's return is
        // null-checked, and null throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
            module.bindIdRegionLocatorOverride(
                idRegionLocatorOverride.get(),
                idRegionLocator.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Only wraps its arguments; nothing is resolved until get().
     */
    public static Factory<IdRegionLocator> create(
        ExtractionModule module,
        Provider<IdRegionLocatorOverride> idRegionLocatorOverride,
        Provider<IdRegionLocator> idRegionLocator
    ) {
        return new IdRegionFactory(module, idRegionLocatorOverride, idRegionLocator);
    }
}
