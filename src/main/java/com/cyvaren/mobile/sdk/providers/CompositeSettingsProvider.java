/*
 * Merges two settings inputs into one CompositeSettings. A SettingsSource and an OptionsSource,
 * each from its own Provider, go to ProviderModule.provideVersionedComponent, and the result must
 * not be null. get() is just the untyped entry to provideCompositeSettings().
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk.settings.CompositeSettings;
import com.cyvaren.mobile.sdk.legacy.OptionsSource;
import com.cyvaren.mobile.sdk.modern.SettingsSource;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CompositeSettingsProvider implements Factory {
  private final ProviderModule module;

  private final Provider<SettingsSource> providesLogProvider;

  private final Provider<OptionsSource> overlayNameProvider;

  public CompositeSettingsProvider(ProviderModule module, Provider<SettingsSource> providesLogProvider,
      Provider<OptionsSource> overlayNameProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
    this.overlayNameProvider = overlayNameProvider;
  }

  @Override
  public final Object get() {
    return provideCompositeSettings();
  }

  public final CompositeSettings provideCompositeSettings() {
    // Java evaluates arguments left to right, so the SettingsSource is fetched before the
    // OptionsSource on every call, and any side effect in those Providers follows that order.
    return Preconditions.checkNotNull(module.provideVersionedComponent(providesLogProvider.get(), overlayNameProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompositeSettings> create(ProviderModule module,
      Provider<SettingsSource> providesLogProvider, Provider<OptionsSource> overlayNameProvider) {
    return new CompositeSettingsProvider(module, providesLogProvider, overlayNameProvider);
  }
}
