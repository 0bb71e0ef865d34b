/*
 * Yields a PermissionChecker by handing a ConfigSource from the injected Provider to
 * ProviderModule.providePermissionChecker and returning the result once it is known to be
 * non-null.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk.settings.PermissionChecker;
import com.cyvaren.mobile.sdk.config.ConfigSource;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ConfigProvider implements Factory {
  private final ProviderModule module;

  private final Provider<ConfigSource> providesLogProvider;

  public ConfigProvider(ProviderModule module, Provider<ConfigSource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideConfig();
  }

  /**
   * If the module returns null, checkNotNull throws NullPointerException with the message below,
   * so the failure shows up when the dependency is requested, not later when it is used.
   */
  public final PermissionChecker provideConfig() {
    return Preconditions.checkNotNull(module.providePermissionChecker(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermissionChecker> create(ProviderModule module,
      Provider<ConfigSource> providesLogProvider) {
    return new ConfigProvider(module, providesLogProvider);
  }
}
