package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.barcode.BarcodeDecoder;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Despite the name, this provides a BarcodeDecoder bound from a BarcodeReader. Each get() repeats
 * the fetch and the binding.
 */
public final class LicenseProvider implements Uf
{
	private final ExtractionModule module;
	private final Xr<com.cyvaren.mobile.sdk.barcodereader.ReaderSource> provider;

	@Override
	public final Object get()
	{
		return provideLicense();
	}

	public LicenseProvider(ExtractionModule module, Xr<com.cyvaren.mobile.sdk.barcodereader.ReaderSource> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final BarcodeDecoder provideLicense()
	{
		// bindReader must not return null, per the message given to nul.aUx.
		return nul.aUx(module.bindReader(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Uf<BarcodeDecoder> create(ExtractionModule module, Xr<com.cyvaren.mobile.sdk.barcodereader.ReaderSource> provider)
	{
		return new LicenseProvider(module, provider);
	}
}
