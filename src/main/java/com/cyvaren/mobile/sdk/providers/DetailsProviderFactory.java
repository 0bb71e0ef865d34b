package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk.document2.DetailsProvider;
import com.cyvaren.mobile.sdk.driverlicense.AamvaParser;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * This class implements the raw Factory, so get() returns Object. create() returns this factory typed
 * as Factory<DetailsProvider>.
 */
public final class DetailsProviderFactory implements Factory {
  private final ProviderModule module;

  private final Provider<AamvaParser> provider;

  @Override
  public final Object get() {
    return createDetailsProvider();
  }

  public DetailsProviderFactory(ProviderModule module, Provider<AamvaParser> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The parser is requested from its provider each time. The module's result passes through
   * Preconditions.checkNotNull with the null-return message.
   */
  public final DetailsProvider createDetailsProvider() {
    return Preconditions.checkNotNull(
    module.provideDetailsProvider(
      provider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DetailsProvider> create(ProviderModule module,
			Provider<AamvaParser> provider) {
    return new DetailsProviderFactory(module, provider);
  }
}
