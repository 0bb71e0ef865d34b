/*
 * Provides a ViewHolder by handing a ViewHolderSource from the injected Provider to
 * ProviderModule.provideViewHolder and returning the result only when it is non-null.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewHolderSource;
import com.cyvaren.mobile.sdk._internal.view.ViewHolder;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ViewHolderProvider implements Factory {
  private final ProviderModule module;

  private final Provider<ViewHolderSource> providesLogProvider;

  public ViewHolderProvider(ProviderModule module, Provider<ViewHolderSource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideViewHolder();
  }

  public final ViewHolder provideViewHolder() {
    return Preconditions.checkNotNull(module.provideViewHolder(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Factory method matching the constructor's arguments. It performs no checks, so a null module
   * or Provider fails only when get() is first called.
   */
  public static Factory<ViewHolder> create(ProviderModule module,
      Provider<ViewHolderSource> providesLogProvider) {
    return new ViewHolderProvider(module, providesLogProvider);
  }
}
