package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.ServiceComponent;
import com.cyvaren.mobile.sdk._internal.impl.ImageBitmapLoader;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Yields a ServiceComponent, made by module.provideServiceComponent from the ImageBitmapLoader
 * returned by providerProvider.
 */
public final class ServiceComponentFactory implements Uf {
  private final ProviderModule module;

  private final Xr<ImageBitmapLoader> providerProvider;

  public ServiceComponentFactory(ProviderModule module,
      Xr<ImageBitmapLoader> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideServiceComponent();
  }

  public static Uf<ServiceComponent> create(ProviderModule module,
      Xr<ImageBitmapLoader> providerProvider) {
    return new ServiceComponentFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideServiceComponent} */
  public final ServiceComponent provideServiceComponent() {
    // The result goes through nul.aUx, paired with a message that null is not allowed.
    return nul.aUx(module.provideServiceComponent(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
