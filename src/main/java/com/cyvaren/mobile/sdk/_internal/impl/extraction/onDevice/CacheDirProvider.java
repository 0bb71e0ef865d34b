/*
 * Supplies a cache directory File by handing the current Context to the module's provideCacheDir
 * on every get(). Nothing is cached, and a null result fails with a NullPointerException.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;

import java.io.File;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CacheDirProvider implements Factory
{
	private final ExtractionModule module;
	private final Provider<Context> contextProvider;

	/**
	 * get() is declared to return Object because the class implements the raw Factory type;
	 * create() gives callers the typed Factory<File> view of the same object.
	 */
	@Override
	public final Object get()
	{
		return provideCacheDir();
	}

	public CacheDirProvider(ExtractionModule module, Provider<Context> contextProvider)
	{
		this.module = module;
		this.contextProvider = contextProvider;
	}

	public final File provideCacheDir()
	{
		// provideCacheDir must not return null, per the message given to Preconditions.checkNotNull.
		return Preconditions.checkNotNull(module.provideCacheDir(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<File> create(ExtractionModule module, Provider<Context> contextProvider)
	{
		return new CacheDirProvider(module, contextProvider);
	}
}
