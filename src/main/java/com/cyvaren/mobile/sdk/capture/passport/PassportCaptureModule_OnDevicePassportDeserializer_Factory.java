/*
 * Builds an OnDevicePassportDeserializer from a Context obtained from contextProvider. This is the
 * same type that PassportCaptureModule_GetOnDevicePassportDeserializerFactory takes through its
 * deserializerProvider.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportCaptureModule_OnDevicePassportDeserializer_Factory
    implements Factory<PassportCaptureModule.OnDevicePassportDeserializer> {
  private final Provider<Context> contextProvider;

  public PassportCaptureModule_OnDevicePassportDeserializer_Factory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final PassportCaptureModule.OnDevicePassportDeserializer get() {
    // Every call creates a new deserializer and reads contextProvider again, and no members
    // injection follows construction here.
    return new PassportCaptureModule.OnDevicePassportDeserializer(contextProvider.get());
  }

  public static Factory<PassportCaptureModule.OnDevicePassportDeserializer> create(Provider<Context> contextProvider) {
    return new PassportCaptureModule_OnDevicePassportDeserializer_Factory(contextProvider);
  }
}
