/*
 * Builds a ViewControl from a ViewControlSource. The source comes from the injected Provider on
 * each call, ProviderModule.provideViewControl makes the result, and null is refused.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewControlSource;
import com.cyvaren.mobile.sdk._internal.view.ViewControl;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ViewControlProvider implements Factory {
  private final ProviderModule module;

  private final Provider<ViewControlSource> providesLogProvider;

  public ViewControlProvider(ProviderModule module, Provider<ViewControlSource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideViewControl();
  }

  /**
   * get() is the untyped Factory entry and only forwards here, so changes to how the ViewControl
   * is obtained belong in this method.
   */
  public final ViewControl provideViewControl() {
    return Preconditions.checkNotNull(module.provideViewControl(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewControl> create(ProviderModule module,
      Provider<ViewControlSource> providesLogProvider) {
    return new ViewControlProvider(module, providesLogProvider);
  }
}
