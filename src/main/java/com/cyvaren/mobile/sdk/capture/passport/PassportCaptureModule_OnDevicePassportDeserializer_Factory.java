package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import app.ui.Uf;
import app.ui.Xr;

/**
 * Builds OnDevicePassportDeserializer from the Context supplied by contextProvider.
 */
public final class PassportCaptureModule_OnDevicePassportDeserializer_Factory
    implements Uf<PassportCaptureModule.OnDevicePassportDeserializer> {
  private final Xr<Context> contextProvider;

  public PassportCaptureModule_OnDevicePassportDeserializer_Factory(
      Xr<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final PassportCaptureModule.OnDevicePassportDeserializer get() {
    // The Context is fetched from contextProvider on every get(), and each call constructs a new
    // deserializer instance.
    return new PassportCaptureModule.OnDevicePassportDeserializer(contextProvider.get());
  }

  public static Uf<PassportCaptureModule.OnDevicePassportDeserializer> create(Xr<Context> contextProvider) {
    return new PassportCaptureModule_OnDevicePassportDeserializer_Factory(contextProvider);
  }
}
