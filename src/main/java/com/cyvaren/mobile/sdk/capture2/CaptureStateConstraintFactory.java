/*
 * A Dagger factory that builds a new CaptureStateConstraint on every get or createInstance call,
 * taking the bus from the provider at that moment.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CaptureStateConstraintFactory implements Factory<CaptureStateConstraint> {
    private final Provider<IBus> bus;

    public CaptureStateConstraintFactory(Provider<IBus> bus) {
        this.bus = bus;
    }

    @Override
    public CaptureStateConstraint get() {
        return createInstance();
    }

    public final CaptureStateConstraint createInstance() {
        return new CaptureStateConstraint(bus.get());
    }

    public static Factory<CaptureStateConstraint> create(Provider<IBus> bus) {
        return new CaptureStateConstraintFactory(bus);
    }
}
