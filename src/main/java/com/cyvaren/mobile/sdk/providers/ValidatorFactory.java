/*
 * Supplies a Validator. provideValidator takes a DefaultValidator from providerProvider, passes it
 * to ProviderModule.provideValidator and null-checks the result. get() forwards to it. No instance
 * is cached, so each call repeats the provider and module calls.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk.validation.Validator;
import com.cyvaren.mobile.sdk.validationimpl.DefaultValidator;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ValidatorFactory implements Factory {
  private final ProviderModule module;

  private final Provider<DefaultValidator> providerProvider;

  public ValidatorFactory(ProviderModule module,
      Provider<DefaultValidator> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideValidator();
  }

  /**
   * Returns a new factory on each call, typed as Factory<Validator> through an unchecked
   * conversion of the raw class.
   */
  public static Factory<Validator> create(ProviderModule module,
      Provider<DefaultValidator> providerProvider) {
    return new ValidatorFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideValidator} */
  public final Validator provideValidator() {
    // The module's return value is passed to Preconditions.checkNotNull together with a message forbidding null.
    return Preconditions.checkNotNull(module.provideValidator(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
