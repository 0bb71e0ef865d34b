/*
 * Builds BillExtractor instances for Dagger. Each get() constructs a fresh BillExtractor and
 * returns it only after the supplied injector has filled its fields.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Every BillExtractor built here goes through membersInjector together with MembersInjectors.injectMembers.
 */
public final class BillExtractor_Factory implements Factory<BillExtractor> {
  private final MembersInjector<BillExtractor> membersInjector;

  public BillExtractor_Factory(MembersInjector<BillExtractor> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public BillExtractor get() {  
    // MembersInjectors.injectMembers runs the injector on the new object and returns that same
    // object.
    return MembersInjectors.injectMembers(membersInjector, new BillExtractor());
  }

  public static Factory<BillExtractor> create(MembersInjector<BillExtractor> membersInjector) {  
    return new BillExtractor_Factory(membersInjector);
  }
}
