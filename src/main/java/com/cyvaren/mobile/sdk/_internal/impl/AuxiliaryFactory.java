package com.cyvaren.mobile.sdk._internal.impl;

import app.ui.Uf;

public enum AuxiliaryFactory
    implements Uf<AuxiliaryComponent>
{
    INSTANCE;

    @Override
    public final AuxiliaryComponent get()
    {
        return newInstance();
    }

    /**
     * Stateless singleton; every get() builds a new AuxiliaryComponent and nothing is cached.
     */
    public final AuxiliaryComponent newInstance()
    {
        return new AuxiliaryComponent();
    }

    public static Uf<AuxiliaryComponent> create()
    {
        return INSTANCE;
    }
}
