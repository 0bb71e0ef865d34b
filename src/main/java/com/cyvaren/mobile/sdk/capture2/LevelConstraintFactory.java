/*
 * A Dagger factory that builds a new LevelConstraint on every get or createInstance call, taking
 * the bus from the provider at that moment.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LevelConstraintFactory implements Factory<LevelConstraint> {
    private final Provider<IBus> bus;

    public LevelConstraintFactory(Provider<IBus> bus) {
        this.bus = bus;
    }

    @Override
    public LevelConstraint get() {
        return createInstance();
    }

    public final LevelConstraint createInstance() {
        return new LevelConstraint(bus.get());
    }

    public static Factory<LevelConstraint> create(Provider<IBus> bus) {
        return new LevelConstraintFactory(bus);
    }
}
