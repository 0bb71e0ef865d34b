/*
 * Turns a ViewHost from the injected Provider into a ViewController via
 * ProviderModule.provideViewController. It throws NullPointerException if the module returns null.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewHost;
import com.cyvaren.mobile.sdk._internal.view.ViewController;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Adapts ProviderModule.provideViewController to the Factory shape. Nothing is cached, so each get()
 * asks the module again.
 */
public final class ViewControllerProvider implements Factory {
  private final ProviderModule module;

  private final Provider<ViewHost> providesLogProvider;

  /**
   * Both dependencies are final and set once, and the class holds no other state. One instance can
   * be called from many places, with each call repeating the fetch and the build.
   */
  public ViewControllerProvider(ProviderModule module, Provider<ViewHost> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideViewController();
  }

  public final ViewController provideViewController() {
    return Preconditions.checkNotNull(module.provideViewController(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewController> create(ProviderModule module,
      Provider<ViewHost> providesLogProvider) {
    return new ViewControllerProvider(module, providesLogProvider);
  }
}
