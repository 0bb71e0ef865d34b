/*
 * Stateless Dagger factory held as the single enum constant INSTANCE; create returns it, and each
 * get or newInstance call builds a new PrimaryComponent.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import dagger.internal.Factory;

public enum PrimaryFactory
    implements Factory<PrimaryComponent>
{
    INSTANCE;

    @Override
    public final PrimaryComponent get()
    {
        return newInstance();
    }

    public final PrimaryComponent newInstance()
    {
        return new PrimaryComponent();
    }

    public static Factory<PrimaryComponent> create()
    {
        return INSTANCE;
    }
}
