/*
 * Acts as the Dagger factory for UsIdDataExtractor. It holds providers for the aamvaParser, the
 * field-name convention and the date formatter, and each get() or newExtractor() call resolves all
 * three and passes them to a new extractor. The extractor's constructor rejects null, so a
 * provider that returns null makes creation throw IllegalArgumentException.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IIdFieldNameConvention;
import com.cyvaren.mobile.sdk.document2.DocumentInfoProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UsIdDataExtractorFactory implements Factory<UsIdDataExtractor> {
	private final Provider<DocumentInfoProvider> aamvaParserProvider;
	private final Provider<IIdFieldNameConvention> conventionProvider;
	private final Provider<DateFormatter> dateFormatterProvider;

	public UsIdDataExtractorFactory(Provider<DocumentInfoProvider> aamvaParserProvider, Provider<IIdFieldNameConvention> conventionProvider, Provider<DateFormatter> dateFormatterProvider) {
		this.aamvaParserProvider = aamvaParserProvider;
		this.conventionProvider = conventionProvider;
		this.dateFormatterProvider = dateFormatterProvider;
	}

	@Override
	public UsIdDataExtractor get() {
		return newExtractor();
	}

	public static Factory<UsIdDataExtractor> create(Provider<DocumentInfoProvider> aamvaParserProvider, Provider<IIdFieldNameConvention> conventionProvider, Provider<DateFormatter> dateFormatterProvider) {
		return new UsIdDataExtractorFactory(aamvaParserProvider, conventionProvider, dateFormatterProvider);
	}

	public UsIdDataExtractor newExtractor() {
		// The three providers are queried in argument order on every call, and nothing is cached
		// between calls.
		return new UsIdDataExtractor(aamvaParserProvider.get(), conventionProvider.get(), dateFormatterProvider.get());
	}
}
