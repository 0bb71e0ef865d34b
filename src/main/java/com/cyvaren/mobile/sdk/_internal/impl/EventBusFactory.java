/*
 * Dagger factory for EventBusImpl: get forwards to newInstance, and create wraps the constructor
 * around the given members injector.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EventBusFactory
    implements Factory<EventBusImpl>
{
    /**
     * Holds a MembersInjector rather than a Provider; it is applied to each newly built bus.
     */
    private final MembersInjector<EventBusImpl> busProvider;

    @Override
    public final EventBusImpl get()
    {
        return newInstance();
    }

    public EventBusFactory(MembersInjector<EventBusImpl> busProvider)
    {
        this.busProvider = busProvider;
    }

    /**
     * Every call builds a new EventBusImpl and returns whatever MembersInjectors.injectMembers gives for it and
     * busProvider.
     */
    public final EventBusImpl newInstance()
    {
        return MembersInjectors.injectMembers(busProvider, new EventBusImpl());
    }

    public static Factory<EventBusImpl> create(MembersInjector<EventBusImpl> busProvider)
    {
        return new EventBusFactory(busProvider);
    }
}
