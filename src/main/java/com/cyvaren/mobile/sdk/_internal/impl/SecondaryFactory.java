package com.cyvaren.mobile.sdk._internal.impl;

import app.ui.Uf;

public enum SecondaryFactory
    implements Uf<ReaderSessionImpl>
{
    INSTANCE;

    @Override
    public final ReaderSessionImpl get()
    {
        return newInstance();
    }

    /**
     * Stateless singleton; every get() builds a new ReaderSessionImpl and nothing is cached.
     */
    public final ReaderSessionImpl newInstance()
    {
        return new ReaderSessionImpl();
    }

    public static Uf<ReaderSessionImpl> create()
    {
        return INSTANCE;
    }
}
