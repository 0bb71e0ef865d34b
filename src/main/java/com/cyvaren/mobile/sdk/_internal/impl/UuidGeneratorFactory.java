package com.cyvaren.mobile.sdk._internal.impl;

import app.ui.Uf;

public enum UuidGeneratorFactory
    implements Uf<UuidGenerator>
{
    INSTANCE;

    @Override
    public final UuidGenerator get()
    {
        return newInstance();
    }

    /**
     * Stateless singleton; every get() builds a new UuidGenerator and nothing is cached.
     */
    public final UuidGenerator newInstance()
    {
        return new UuidGenerator();
    }

    public static Uf<UuidGenerator> create()
    {
        return INSTANCE;
    }
}
