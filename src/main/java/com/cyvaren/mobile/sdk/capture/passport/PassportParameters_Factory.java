package com.cyvaren.mobile.sdk.capture.passport;

import app.ui.Uf;
import app.ui.Uh;
import app.ui.Uk;

/**
 * Creates PassportParameters with its no-argument constructor and hands it to Uk.aUx together with
 * membersInjector.
 */
public final class PassportParameters_Factory implements Uf<PassportParameters> {
  private final Uh<PassportParameters> membersInjector;

  public PassportParameters_Factory(Uh<PassportParameters> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public final PassportParameters get() {
    // A new PassportParameters is constructed on each get().
    return Uk.aUx(membersInjector, new PassportParameters());
  }

  public static Uf<PassportParameters> create(
      Uh<PassportParameters> membersInjector) {
    return new PassportParameters_Factory(membersInjector);
  }
}
