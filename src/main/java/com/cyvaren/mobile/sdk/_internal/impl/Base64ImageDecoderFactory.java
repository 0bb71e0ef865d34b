package com.cyvaren.mobile.sdk._internal.impl;

import app.ui.Uf;

public enum Base64ImageDecoderFactory
    implements Uf<Base64ImageDecoder>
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

    public static Uf<Base64ImageDecoder> create()
    {
        return INSTANCE;
    }
}
