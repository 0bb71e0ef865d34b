/*
 * Builds an IExtractionServer from an Android Context. get() fetches the Context from
 * contextProvider, passes it to ProviderModule.provideExtractionServer and returns the result
 * after a null check. No result is kept, so repeated get() calls repeat the module call.
 */
package com.cyvaren.mobile.sdk.providers;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Implements Factory with a type argument, so get() returns IExtractionServer directly and no separate
 * provide method exists.
 */
public final class ExtractionServerFactory implements Factory<IExtractionServer> {
  private final ProviderModule module;

  private final Provider<Context> contextProvider;

  public ExtractionServerFactory(ProviderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final IExtractionServer get() {
    // A null server from the module surfaces as NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideExtractionServer(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IExtractionServer> create(ProviderModule module,
      Provider<Context> contextProvider) {
    return new ExtractionServerFactory(module, contextProvider);
  }
}
