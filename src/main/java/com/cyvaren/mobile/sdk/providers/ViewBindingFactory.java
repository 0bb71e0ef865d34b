package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.ButtonsBarImpl;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Yields a ButtonsBarView, built by module.provideButtonsBarView from the ButtonsBarImpl
 * that providerProvider returns.
 */
public final class ViewBindingFactory implements Factory {
  private final ProviderModule module;

  private final Provider<ButtonsBarImpl> providerProvider;

  public ViewBindingFactory(ProviderModule module,
      Provider<ButtonsBarImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideViewBinding();
  }

  public static Factory<ButtonsBarView> create(ProviderModule module,
      Provider<ButtonsBarImpl> providerProvider) {
    return new ViewBindingFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideButtonsBarView} */
  public final ButtonsBarView provideViewBinding() {
    // The result is handed to Preconditions.checkNotNull with a message that a null here is not allowed.
    return Preconditions.checkNotNull(module.provideButtonsBarView(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
