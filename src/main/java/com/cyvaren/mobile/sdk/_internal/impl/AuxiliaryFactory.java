/*
 * Stateless Dagger factory held as the single enum constant INSTANCE; create returns that
 * constant, and each get or newInstance call builds a new AuxiliaryComponent.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import dagger.internal.Factory;

public enum AuxiliaryFactory
    implements Factory<AuxiliaryComponent>
{
    INSTANCE;

    @Override
    public final AuxiliaryComponent get()
    {
        return newInstance();
    }

    public final AuxiliaryComponent newInstance()
    {
        return new AuxiliaryComponent();
    }

    public static Factory<AuxiliaryComponent> create()
    {
        return INSTANCE;
    }
}
