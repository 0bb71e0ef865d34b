/*
 * Supplies RealtimeVideoConstraint instances to the injector, pulling the bus from its provider
 * each time.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealtimeVideoConstraintFactory implements Factory<RealtimeVideoConstraint> {
    private final Provider<IBus> busProvider;

    public RealtimeVideoConstraintFactory(Provider<IBus> busProvider) {
        this.busProvider = busProvider;
    }

    @Override
    public RealtimeVideoConstraint get() {
        return newConstraint();
    }

    public RealtimeVideoConstraint newConstraint() {
        // Every call builds a fresh constraint; the constraint only posts to the bus and does not
        // register on it.
        return new RealtimeVideoConstraint(busProvider.get());
    }

    public static Factory<RealtimeVideoConstraint> create(Provider<IBus> busProvider) {
        return new RealtimeVideoConstraintFactory(busProvider);
    }
}
