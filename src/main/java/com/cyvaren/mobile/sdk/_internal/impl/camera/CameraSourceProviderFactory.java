/*
 * Supplies CameraSourceProvider instances to the dependency graph: get() delegates to
 * createScopedSource, which pairs a freshly built provider with the members injector given at
 * construction. Both collaborators are fixed when the factory is made, and the static create
 * method wraps the constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class CameraSourceProviderFactory implements Factory<CameraSourceProvider> {

    private final MembersInjector<CameraSourceProvider> sourceHolder;
    private final Provider<Context> context;

    public CameraSourceProviderFactory(MembersInjector<CameraSourceProvider> sourceHolder,
                                       Provider<Context> context) {
        this.sourceHolder = sourceHolder;
        this.context = context;
    }

    @Override
    public CameraSourceProvider get() {
        return createScopedSource();
    }

    /**
     * A new CameraSourceProvider is constructed on every call and passed to MembersInjectors.injectMembers together with
     * sourceHolder, which decides the instance returned.
     */
    public CameraSourceProvider createScopedSource() {
        // The Context is fetched from its provider on each call and handed to the
        // CameraSourceProvider constructor, which keeps that context's application context.
        return MembersInjectors.injectMembers(sourceHolder, new CameraSourceProvider(context.get()));
    }

    public static Factory<CameraSourceProvider> create(MembersInjector<CameraSourceProvider> sourceHolder,
                                                  Provider<Context> context) {
        return new CameraSourceProviderFactory(sourceHolder, context);
    }
}
