/*
 * Supplies PassportExtractor, the type that PassportExtractActivity_MembersInjector assigns to the
 * activity's extractor field through its extractorProvider.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Creates PassportExtractor with its no-argument constructor and hands it to MembersInjectors.injectMembers together with
 * membersInjector.
 */
public final class PassportExtractor_Factory implements Factory<PassportExtractor> {
  private final MembersInjector<PassportExtractor> membersInjector;

  public PassportExtractor_Factory(MembersInjector<PassportExtractor> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public final PassportExtractor get() {
    // Builds a new PassportExtractor on every get(). Its injected members are only set once
    // injectMembers returns, not while the constructor runs.
    return MembersInjectors.injectMembers(membersInjector, new PassportExtractor());
  }

  public static Factory<PassportExtractor> create(
      MembersInjector<PassportExtractor> membersInjector) {
    return new PassportExtractor_Factory(membersInjector);
  }
}
