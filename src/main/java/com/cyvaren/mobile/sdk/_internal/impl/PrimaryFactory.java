package com.cyvaren.mobile.sdk._internal.impl;

import app.ui.Uf;

public enum PrimaryFactory
    implements Uf<PrimaryComponent>
{
    INSTANCE;

    @Override
    public final PrimaryComponent get()
    {
        return newInstance();
    }

    /**
     * Stateless singleton; every get() builds a new PrimaryComponent and nothing is cached.
     */
    public final PrimaryComponent newInstance()
    {
        return new PrimaryComponent();
    }

    public static Uf<PrimaryComponent> create()
    {
        return INSTANCE;
    }
}
