/*
 * Stateless Dagger factory held as the single enum constant INSTANCE; create returns it, and each
 * get or newInstance call builds a new UuidGenerator.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import dagger.internal.Factory;

public enum UuidGeneratorFactory
    implements Factory<UuidGenerator>
{
    INSTANCE;

    @Override
    public final UuidGenerator get()
    {
        return newInstance();
    }

    public final UuidGenerator newInstance()
    {
        return new UuidGenerator();
    }

    public static Factory<UuidGenerator> create()
    {
        return INSTANCE;
    }
}
