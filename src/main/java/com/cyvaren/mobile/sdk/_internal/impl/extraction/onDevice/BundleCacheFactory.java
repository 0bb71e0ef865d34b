/*
 * Supplies an IBundleCacheProvider by pulling a BundleCacheProvider from its upstream provider and
 * handing it to the module's bindBundleCacheProvider, whose result is returned.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BundleCacheFactory implements Factory<IBundleCacheProvider> {

    private final ExtractionModule module;

    /**
     * This dependency is resolved lazily: get() is not called on it until a binding is requested,
     * so building the factory does not build the dependency.
     */
    private final Provider<BundleCacheProvider> bundleCacheProvider;

    public BundleCacheFactory(
        ExtractionModule module,
        Provider<BundleCacheProvider> bundleCacheProvider
    ) {
        this.module = module;
        this.bundleCacheProvider = bundleCacheProvider;
    }

    @Override
    public final IBundleCacheProvider get() {
        return provideBundleCache();
    }

    public final IBundleCacheProvider provideBundleCache() {
        // If the module returns null, this throws NullPointerException with the message below, so
        // callers never receive null.
        return Preconditions.checkNotNull(
            module.bindBundleCacheProvider(
                bundleCacheProvider.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<IBundleCacheProvider> create(
        ExtractionModule module,
        Provider<BundleCacheProvider> bundleCacheProvider
    ) {
        return new BundleCacheFactory(module, bundleCacheProvider);
    }
}
