/*
 * Supplies an ImageParamsStore. provideCoreComponent takes the ImageMetadataStore from
 * providerProvider, passes it to ProviderModule.provideImageParamsStore and refuses a null result.
 * get() forwards there. Since no field caches the store, each call asks the provider and the
 * module again.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.impl.ImageMetadataStore;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CoreComponentFactory implements Factory {
  private final ProviderModule module;

  private final Provider<ImageMetadataStore> providerProvider;

  /**
   * Stores both arguments as given, with no null checks.
   */
  public CoreComponentFactory(ProviderModule module,
      Provider<ImageMetadataStore> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideCoreComponent();
  }

  /**
   * Returns a new factory typed as Factory<ImageParamsStore>. Each call creates a separate instance.
   */
  public static Factory<ImageParamsStore> create(ProviderModule module,
      Provider<ImageMetadataStore> providerProvider) {
    return new CoreComponentFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideImageParamsStore} */
  public final ImageParamsStore provideCoreComponent() {
    // If provideImageParamsStore returns null, Preconditions.checkNotNull throws
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideImageParamsStore(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
