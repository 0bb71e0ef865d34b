/*
 * Provides PassportParameters objects with no caching in this class, so two get() calls give two
 * distinct objects.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Creates PassportParameters with its no-argument constructor and hands it to MembersInjectors.injectMembers together with
 * membersInjector.
 */
public final class PassportParameters_Factory implements Factory<PassportParameters> {
  private final MembersInjector<PassportParameters> membersInjector;

  public PassportParameters_Factory(MembersInjector<PassportParameters> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public final PassportParameters get() {
    // The PassportParameters constructor runs before any injected field is set, and the object
    // returned is the same one that was passed to the injector.
    return MembersInjectors.injectMembers(membersInjector, new PassportParameters());
  }

  public static Factory<PassportParameters> create(
      MembersInjector<PassportParameters> membersInjector) {
    return new PassportParameters_Factory(membersInjector);
  }
}
