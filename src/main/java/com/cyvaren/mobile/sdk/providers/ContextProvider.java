/*
 * Exposes ProviderModule.getContext as a Factory of Context. It needs no inner Provider, because
 * getContext takes no argument.
 */
package com.cyvaren.mobile.sdk.providers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory {
  private final ProviderModule module;

  public ContextProvider(ProviderModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return provideContext();
  }

  /**
   * Throws NullPointerException if getContext returns null.
   */
  public final Context provideContext() {
    return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ProviderModule module) {
    return new ContextProvider(module);
  }
}
