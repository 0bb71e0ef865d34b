/*
 * Acts as a Dagger factory for an IdDocumentFactory. Each get() fetches a MessageBody from the
 * provider and returns the module's bindIdDocumentFactory result, with no caching between calls.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentFactory;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdFieldsProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<MessageBody> provider;

	@Override
	public final Object get()
	{
		return provideIdFields();
	}

	public IdFieldsProvider(ExtractionModule module, Provider<MessageBody> provider)
	{
		this.module = module;
		this.provider = provider;
	}

	public final IdDocumentFactory provideIdFields()
	{
		// bindIdDocumentFactory must not return null, per the message given to Preconditions.checkNotNull.
		return Preconditions.checkNotNull(module.bindIdDocumentFactory(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Typed entry point; the class alone exposes get() as returning Object.
	 */
	public static Factory<IdDocumentFactory> create(ExtractionModule module, Provider<MessageBody> provider)
	{
		return new IdFieldsProvider(module, provider);
	}
}
