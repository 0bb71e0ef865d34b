package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IIdFieldNameConvention;
import com.cyvaren.mobile.sdk.document2.DocumentInfoProvider;

import app.ui.Uf;
import app.ui.Xr;

/**
 * get() and newExtractor() do the same thing. create() only wraps the constructor.
 */
public final class UsIdDataExtractorFactory implements Uf<UsIdDataExtractor> {
	private final Xr<DocumentInfoProvider> aamvaParserProvider;
	private final Xr<IIdFieldNameConvention> conventionProvider;
	private final Xr<DateFormatter> dateFormatterProvider;

	public UsIdDataExtractorFactory(Xr<DocumentInfoProvider> aamvaParserProvider, Xr<IIdFieldNameConvention> conventionProvider, Xr<DateFormatter> dateFormatterProvider) {
		this.aamvaParserProvider = aamvaParserProvider;
		this.conventionProvider = conventionProvider;
		this.dateFormatterProvider = dateFormatterProvider;
	}

	@Override
	public UsIdDataExtractor get() {
		return newExtractor();
	}

	public static Uf<UsIdDataExtractor> create(Xr<DocumentInfoProvider> aamvaParserProvider, Xr<IIdFieldNameConvention> conventionProvider, Xr<DateFormatter> dateFormatterProvider) {
		return new UsIdDataExtractorFactory(aamvaParserProvider, conventionProvider, dateFormatterProvider);
	}

	/**
	 * Each call builds a fresh extractor and asks all three providers again. A null from any of
	 * them makes the UsIdDataExtractor constructor throw IllegalArgumentException.
	 */
	public UsIdDataExtractor newExtractor() {
		return new UsIdDataExtractor(aamvaParserProvider.get(), conventionProvider.get(), dateFormatterProvider.get());
	}
}
