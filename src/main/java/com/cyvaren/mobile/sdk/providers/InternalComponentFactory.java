package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.InternalComponent;
import com.cyvaren.mobile.sdk._internal.impl.InternalComponentImpl;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * This class implements the raw Factory, so get() returns Object. create() returns the same factory
 * typed as Factory<InternalComponent>.
 */
public final class InternalComponentFactory implements Factory {
  private final ProviderModule module;

  private final Provider<InternalComponentImpl> provider;

  @Override
  public final Object get() {
    return createInternalComponent();
  }

  public InternalComponentFactory(ProviderModule module, Provider<InternalComponentImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The implementation is pulled from its provider on every call. The module's result then goes
   * through Preconditions.checkNotNull with the null-return message.
   */
  public final InternalComponent createInternalComponent() {
    return Preconditions.checkNotNull(
    module.provideInternalComponent(
      provider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InternalComponent> create(ProviderModule module,
			Provider<InternalComponentImpl> provider) {
    return new InternalComponentFactory(module, provider);
  }
}
