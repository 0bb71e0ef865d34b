package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Supplies the IBundleCacheProvider interface, which the module binds from the concrete
 * BundleCacheProvider.
 */
public final class BundleCacheFactory implements Uf<IBundleCacheProvider> {

    private final ExtractionModule module;

    /**
     * Typed with the concrete class; callers receive only the interface through get().
     */
    private final Xr<BundleCacheProvider> bundleCacheProvider;

    public BundleCacheFactory(
        ExtractionModule module,
        Xr<BundleCacheProvider> bundleCacheProvider
    ) {
        this.module = module;
        this.bundleCacheProvider = bundleCacheProvider;
    }

    @Override
    public final IBundleCacheProvider get() {
        return provideBundleCache();
    }

    public final IBundleCacheProvider provideBundleCache() {
        // Both the concrete provider and the module are consulted afresh on every call.
        return nul.aUx(
            module.bindBundleCacheProvider(
                bundleCacheProvider.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Uf<IBundleCacheProvider> create(
        ExtractionModule module,
        Xr<BundleCacheProvider> bundleCacheProvider
    ) {
        return new BundleCacheFactory(module, bundleCacheProvider);
    }
}
