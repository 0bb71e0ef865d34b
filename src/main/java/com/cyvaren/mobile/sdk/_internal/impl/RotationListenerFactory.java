/*
 * Dagger factory for RotationListener. It holds a members injector and providers for the Context,
 * WindowManager and IBus that the listener's constructor needs. get forwards to newInstance, which
 * takes one value from each provider per call. create is a static shortcut to the constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.content.Context;
import android.view.WindowManager;

import com.cyvaren.mobile.sdk._internal.IBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class RotationListenerFactory
    implements Factory<RotationListener>
{
    /**
     * Applied only after construction, so anything it sets is in place only after the listener has
     * already registered on the bus.
     */
    private final MembersInjector<RotationListener> listenerInjector;
    private final Provider<Context> contextProvider;
    private final Provider<WindowManager> windowManagerProvider;
    private final Provider<IBus> busProvider;

    @Override
    public final RotationListener get()
    {
        return newInstance();
    }

    public RotationListenerFactory(MembersInjector<RotationListener> listenerInjector,
            Provider<Context> contextProvider, Provider<WindowManager> windowManagerProvider,
            Provider<IBus> busProvider)
    {
        this.listenerInjector = listenerInjector;
        this.contextProvider = contextProvider;
        this.windowManagerProvider = windowManagerProvider;
        this.busProvider = busProvider;
    }

    /**
     * Each call constructs a new RotationListener, which registers itself on the bus in its
     * constructor, and then passes it with listenerInjector to MembersInjectors.injectMembers. Nothing is cached here, so
     * repeated calls create separate bus subscribers.
     */
    public final RotationListener newInstance()
    {
        // The IBus taken here is the bus that the new listener registers on, so the scope of
        // busProvider decides whether listeners share a bus.
        return MembersInjectors.injectMembers(listenerInjector,
                new RotationListener(contextProvider.get(), windowManagerProvider.get(), busProvider.get()));
    }

    public static Factory<RotationListener> create(MembersInjector<RotationListener> listenerInjector,
            Provider<Context> contextProvider, Provider<WindowManager> windowManagerProvider,
            Provider<IBus> busProvider)
    {
        return new RotationListenerFactory(listenerInjector, contextProvider, windowManagerProvider, busProvider);
    }
}
