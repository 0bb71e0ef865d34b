/*
 * Hands a StateParserSelector from the injected Provider to ProviderModule.provideProviderFactory
 * and returns the ProviderFactory it builds. It throws NullPointerException if the module returns
 * null.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk.driverlicense.StateParserSelector;
import com.cyvaren.mobile.sdk.document2.ProviderFactory;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * The product is a ProviderFactory, built by module.provideProviderFactory from a
 * StateParserSelector.
 */
public final class ImageHandlerProvider implements Factory {
  private final ProviderModule module;

  private final Provider<StateParserSelector> providesLogProvider;

  public ImageHandlerProvider(ProviderModule module, Provider<StateParserSelector> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideImageHandler();
  }

  /**
   * Each call fetches the selector again and asks the module for a new result, so any sharing of
   * one ProviderFactory must come from outside this class.
   */
  public final ProviderFactory provideImageHandler() {
    return Preconditions.checkNotNull(module.provideProviderFactory(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProviderFactory> create(ProviderModule module,
      Provider<StateParserSelector> providesLogProvider) {
    return new ImageHandlerProvider(module, providesLogProvider);
  }
}
