/*
 * Dagger factory that builds a Utility by passing a Source taken from sourceProvider to
 * UtilityModule.createUtility. get forwards to provideUtility, and create is a static shortcut to
 * the constructor.
 */
package com.cyvaren.mobile.sdk._internal.dagger;

import com.cyvaren.mobile.sdk._internal.utility.Utility;
import com.cyvaren.mobile.sdk.source.Source;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideUtilityFactory
    implements Factory<Utility>
{
    private final UtilityModule module;
    private final Provider<Source> sourceProvider;

    @Override
    public final Utility get()
    {
        return provideUtility();
    }

    public ProvideUtilityFactory(UtilityModule module, Provider<Source> sourceProvider)
    {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    public final Utility provideUtility()
    {
        // Each call asks sourceProvider for a Source again and calls createUtility again, with no
        // caching here. A null result is turned into an exception by Preconditions.checkNotNull,
        // so callers never receive null.
        return Preconditions.checkNotNull(module.createUtility(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Utility> create(UtilityModule module, Provider<Source> sourceProvider)
    {
        return new ProvideUtilityFactory(module, sourceProvider);
    }
}
