package com.cyvaren.mobile.sdk._internal.impl;

import android.content.Context;
import android.view.WindowManager;

import com.cyvaren.mobile.sdk._internal.IBus;

import app.ui.Uf;
import app.ui.Uh;
import app.ui.Uk;
import app.ui.Xr;

public final class RotationListenerFactory
    implements Uf<RotationListener>
{
    private final Uh<RotationListener> listenerInjector;
    private final Xr<Context> contextProvider;
    private final Xr<WindowManager> windowManagerProvider;
    private final Xr<IBus> busProvider;

    @Override
    public final RotationListener get()
    {
        return newInstance();
    }

    public RotationListenerFactory(Uh<RotationListener> listenerInjector,
            Xr<Context> contextProvider, Xr<WindowManager> windowManagerProvider,
            Xr<IBus> busProvider)
    {
        this.listenerInjector = listenerInjector;
        this.contextProvider = contextProvider;
        this.windowManagerProvider = windowManagerProvider;
        this.busProvider = busProvider;
    }

    /**
     * Each call constructs a new RotationListener, which registers itself on the bus in its
     * constructor, and then passes it with listenerInjector to Uk.aUx. Nothing is cached here, so
     * repeated calls create separate bus subscribers.
     */
    public final RotationListener newInstance()
    {
        return Uk.aUx(listenerInjector,
                new RotationListener(contextProvider.get(), windowManagerProvider.get(), busProvider.get()));
    }

    public static Uf<RotationListener> create(Uh<RotationListener> listenerInjector,
            Xr<Context> contextProvider, Xr<WindowManager> windowManagerProvider,
            Xr<IBus> busProvider)
    {
        return new RotationListenerFactory(listenerInjector, contextProvider, windowManagerProvider, busProvider);
    }
}
