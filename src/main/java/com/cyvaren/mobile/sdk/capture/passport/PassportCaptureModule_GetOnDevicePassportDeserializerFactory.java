/*
 * Supplies IPassportDeserializer by taking an OnDevicePassportDeserializer from
 * deserializerProvider and handing it to module.getOnDevicePassportDeserializer, so the module
 * decides which object the interface binding resolves to. The factory keeps no instance of its
 * own, and any reuse between calls comes from deserializerProvider.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PassportCaptureModule_GetOnDevicePassportDeserializerFactory
    implements Factory<IPassportDeserializer> {
  private final PassportCaptureModule module;

  private final Provider<PassportCaptureModule.OnDevicePassportDeserializer> deserializerProvider;

  public PassportCaptureModule_GetOnDevicePassportDeserializerFactory(
      PassportCaptureModule module, Provider<PassportCaptureModule.OnDevicePassportDeserializer> deserializerProvider) {
    this.module = module;
    this.deserializerProvider = deserializerProvider;
  }

  @Override
  public final IPassportDeserializer get() {
    // A deserializer is requested from deserializerProvider on each call. The message given to
    // Preconditions.checkNotNull states that the module method may not return null.
    return Preconditions.checkNotNull(
        module.getOnDevicePassportDeserializer(deserializerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the public constructor: it adds no validation or caching, so both paths
   * give a factory that behaves the same way.
   */
  public static Factory<IPassportDeserializer> create(
      PassportCaptureModule module,
      Provider<PassportCaptureModule.OnDevicePassportDeserializer> deserializerProvider) {
    return new PassportCaptureModule_GetOnDevicePassportDeserializerFactory(
        module, deserializerProvider);
  }
}
