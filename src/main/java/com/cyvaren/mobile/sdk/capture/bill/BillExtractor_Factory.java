package com.cyvaren.mobile.sdk.capture.bill;

import app.ui.Uf;
import app.ui.Uh;
import app.ui.Uk;

/**
 * Every BillExtractor built here goes through membersInjector together with Uk.aUx.
 */
public final class BillExtractor_Factory implements Uf<BillExtractor> {
  private final Uh<BillExtractor> membersInjector;

  public BillExtractor_Factory(Uh<BillExtractor> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public BillExtractor get() {  
    // A new BillExtractor is created on every get(). No instance is reused by this factory.
    return Uk.aUx(membersInjector, new BillExtractor());
  }

  public static Uf<BillExtractor> create(Uh<BillExtractor> membersInjector) {  
    return new BillExtractor_Factory(membersInjector);
  }
}
