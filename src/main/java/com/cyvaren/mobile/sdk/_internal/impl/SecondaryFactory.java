/*
 * Stateless Dagger factory held as the single enum constant INSTANCE; create returns it, and each
 * get or newInstance call builds a new ReaderSessionImpl.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import dagger.internal.Factory;

public enum SecondaryFactory
    implements Factory<ReaderSessionImpl>
{
    INSTANCE;

    @Override
    public final ReaderSessionImpl get()
    {
        return newInstance();
    }

    public final ReaderSessionImpl newInstance()
    {
        return new ReaderSessionImpl();
    }

    public static Factory<ReaderSessionImpl> create()
    {
        return INSTANCE;
    }
}
