/*
 * Delivers an RttiEngine by passing an RttiSource from the injected Provider to
 * ProviderModule.provideRttiExtractor and checking that the result is not null.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiEngine;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiSource;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RttiEngineProvider implements Factory {
  private final ProviderModule module;

  private final Provider<RttiSource> providesLogProvider;

  public RttiEngineProvider(ProviderModule module, Provider<RttiSource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideRttiEngine();
  }

  public final RttiEngine provideRttiEngine() {
    // Anything thrown by the Provider or the module propagates unchanged. Only a null return is
    // turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideRttiExtractor(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RttiEngine> create(ProviderModule module,
      Provider<RttiSource> providesLogProvider) {
    return new RttiEngineProvider(module, providesLogProvider);
  }
}
