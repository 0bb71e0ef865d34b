package com.cyvaren.mobile.sdk.capture.passport;

import app.ui.Uf;
import app.ui.Uh;
import app.ui.Uk;

/**
 * Creates PassportExtractor with its no-argument constructor and hands it to Uk.aUx together with
 * membersInjector.
 */
public final class PassportExtractor_Factory implements Uf<PassportExtractor> {
  private final Uh<PassportExtractor> membersInjector;

  public PassportExtractor_Factory(Uh<PassportExtractor> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public final PassportExtractor get() {
    // A new extractor is constructed on each get().
    return Uk.aUx(membersInjector, new PassportExtractor());
  }

  public static Uf<PassportExtractor> create(
      Uh<PassportExtractor> membersInjector) {
    return new PassportExtractor_Factory(membersInjector);
  }
}
