package com.cyvaren.mobile.sdk._internal.impl;

import app.ui.Uf;
import app.ui.Uh;
import app.ui.Uk;

public final class EventBusFactory
    implements Uf<EventBusImpl>
{
    private final Uh<EventBusImpl> busProvider;

    @Override
    public final EventBusImpl get()
    {
        return newInstance();
    }

    public EventBusFactory(Uh<EventBusImpl> busProvider)
    {
        this.busProvider = busProvider;
    }

    /**
     * Every call builds a new EventBusImpl and returns whatever Uk.aUx gives for it and
     * busProvider.
     */
    public final EventBusImpl newInstance()
    {
        return Uk.aUx(busProvider, new EventBusImpl());
    }

    public static Uf<EventBusImpl> create(Uh<EventBusImpl> busProvider)
    {
        return new EventBusFactory(busProvider);
    }
}
