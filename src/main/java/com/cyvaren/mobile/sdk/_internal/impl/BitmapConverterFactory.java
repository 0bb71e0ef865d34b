/*
 * Dagger factory for BitmapConverter. Each get or newInstance call takes a YuvConverter from
 * converterProvider and wraps it in a new BitmapConverter. create is a static shortcut to the
 * constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.YuvConverter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BitmapConverterFactory
    implements Factory<BitmapConverter>
{
    private final Provider<YuvConverter> converterProvider;

    @Override
    public final BitmapConverter get()
    {
        return newInstance();
    }

    public BitmapConverterFactory(Provider<YuvConverter> converterProvider)
    {
        this.converterProvider = converterProvider;
    }

    public final BitmapConverter newInstance()
    {
        return new BitmapConverter(converterProvider.get());
    }

    public static Factory<BitmapConverter> create(Provider<YuvConverter> converterProvider)
    {
        return new BitmapConverterFactory(converterProvider);
    }
}
