/*
 * Builds BillParameters objects for Dagger: get creates a fresh instance with the no-argument
 * constructor, then passes it through the stored members injector so its injected fields are
 * filled before it is returned.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BillParameters_Factory implements Factory<BillParameters> {
    private final MembersInjector<BillParameters> billParametersMembersInjector;

    public BillParameters_Factory(MembersInjector<BillParameters> billParametersMembersInjector) {
        this.billParametersMembersInjector = billParametersMembersInjector;
    }

    @Override
    public final BillParameters get() {
        // Every call makes a new object, so callers never share one instance through this factory.
        return MembersInjectors.injectMembers(this.billParametersMembersInjector, new BillParameters());
    }

    public static Factory<BillParameters> create(MembersInjector<BillParameters> billParametersMembersInjector) {
        return new BillParameters_Factory(billParametersMembersInjector);
    }
}
