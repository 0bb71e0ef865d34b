package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.YuvConverter;

import app.ui.Uf;
import app.ui.Xr;

public final class BitmapConverterFactory
    implements Uf<BitmapConverter>
{
    private final Xr<YuvConverter> converterProvider;

    @Override
    public final BitmapConverter get()
    {
        return newInstance();
    }

    public BitmapConverterFactory(Xr<YuvConverter> converterProvider)
    {
        this.converterProvider = converterProvider;
    }

    /**
     * The converter is fetched from converterProvider on every call, so whether instances are
     * shared is up to that provider alone.
     */
    public final BitmapConverter newInstance()
    {
        return new BitmapConverter(converterProvider.get());
    }

    public static Uf<BitmapConverter> create(Xr<YuvConverter> converterProvider)
    {
        return new BitmapConverterFactory(converterProvider);
    }
}
