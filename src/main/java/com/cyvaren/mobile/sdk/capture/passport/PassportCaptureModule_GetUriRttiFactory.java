/*
 * Supplies a String from module.getUriRtti() with no other input, calls the module again on every
 * get(), and throws a NullPointerException through Preconditions.checkNotNull if the module
 * returns null.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PassportCaptureModule_GetUriRttiFactory implements Factory<String> {
  private final PassportCaptureModule module;

  public PassportCaptureModule_GetUriRttiFactory(PassportCaptureModule module) {
    this.module = module;
  }

  @Override
  public final String get() {
    return Preconditions.checkNotNull(module.getUriRtti(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(PassportCaptureModule module) {
    return new PassportCaptureModule_GetUriRttiFactory(module);
  }
}
