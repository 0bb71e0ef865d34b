package com.cyvaren.mobile.sdk._internal.dagger;

import com.cyvaren.mobile.sdk._internal.utility.Utility;
import com.cyvaren.mobile.sdk.source.Source;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

public final class ProvideUtilityFactory
    implements Uf<Utility>
{
    private final UtilityModule module;
    private final Xr<Source> sourceProvider;

    @Override
    public final Utility get()
    {
        return provideUtility();
    }

    public ProvideUtilityFactory(UtilityModule module, Xr<Source> sourceProvider)
    {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    /**
     * A Source is fetched from sourceProvider on every call and passed to the module; the message
     * given with the result says null is not allowed.
     */
    public final Utility provideUtility()
    {
        return nul.aUx(module.createUtility(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Uf<Utility> create(UtilityModule module, Xr<Source> sourceProvider)
    {
        return new ProvideUtilityFactory(module, sourceProvider);
    }
}
