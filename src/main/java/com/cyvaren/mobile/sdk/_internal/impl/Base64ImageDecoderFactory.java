/*
 * Stateless Dagger factory held as the single enum constant INSTANCE; create returns it, and every
 * get or newInstance call builds a new Base64ImageDecoder.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import dagger.internal.Factory;

public enum Base64ImageDecoderFactory
    implements Factory<Base64ImageDecoder>
{
    INSTANCE;

    @Override
    public final Base64ImageDecoder get()
    {
        return newInstance();
    }

    public final Base64ImageDecoder newInstance()
    {
        return new Base64ImageDecoder();
    }

    public static Factory<Base64ImageDecoder> create()
    {
        return INSTANCE;
    }
}
