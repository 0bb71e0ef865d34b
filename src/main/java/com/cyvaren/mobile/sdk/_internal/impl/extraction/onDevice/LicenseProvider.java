/*
 * Acts as a Dagger factory for a BarcodeDecoder. Each get() fetches a ReaderSource from the
 * provider and returns the module's bindReader result, with no caching between calls.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.barcode.BarcodeDecoder;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class LicenseProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<com.cyvaren.mobile.sdk.barcodereader.ReaderSource> provider;

	/**
	 * get() forwards to provideLicense and returns Object because the class implements the raw
	 * Factory type; create() supplies the typed Factory<BarcodeDecoder> view.
	 */
	@Override
	public final Object get()
	{
		return provideLicense();
	}

	public LicenseProvider(ExtractionModule module, Provider<com.cyvaren.mobile.sdk.barcodereader.ReaderSource> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final BarcodeDecoder provideLicense()
	{
		// bindReader must not return null, per the message given to Preconditions.checkNotNull.
		return Preconditions.checkNotNull(module.bindReader(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<BarcodeDecoder> create(ExtractionModule module, Provider<com.cyvaren.mobile.sdk.barcodereader.ReaderSource> provider)
	{
		return new LicenseProvider(module, provider);
	}
}
