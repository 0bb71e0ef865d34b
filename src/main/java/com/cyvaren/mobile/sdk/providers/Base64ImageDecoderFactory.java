/*
 * Hands out an IBase64ImageDecoder by taking a Base64ImageDecoder from providerProvider and
 * passing it to ProviderModule.provideBase64Decoder. get() and create are thin entry points.
 * provideBase64ImageDecoder does the work and keeps no state between calls.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.Base64ImageDecoder;
import com.cyvaren.mobile.sdk._internal.impl.IBase64ImageDecoder;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class Base64ImageDecoderFactory implements Factory {
  private final ProviderModule module;

  private final Provider<Base64ImageDecoder> providerProvider;

  public Base64ImageDecoderFactory(ProviderModule module,
      Provider<Base64ImageDecoder> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideBase64ImageDecoder();
  }

  /**
   * Returns this class typed as Factory<IBase64ImageDecoder>. Since the class implements Factory
   * raw, this is an unchecked conversion that gives callers the typed view.
   */
  public static Factory<IBase64ImageDecoder> create(ProviderModule module,
      Provider<Base64ImageDecoder> providerProvider) {
    return new Base64ImageDecoderFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideBase64Decoder} */
  public final IBase64ImageDecoder provideBase64ImageDecoder() {
    // The module's result goes through Preconditions.checkNotNull with a message that null may not be returned here.
    return Preconditions.checkNotNull(module.provideBase64Decoder(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
