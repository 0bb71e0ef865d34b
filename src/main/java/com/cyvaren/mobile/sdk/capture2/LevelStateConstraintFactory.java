/*
 * A Dagger factory that builds a new LevelStateConstraint on every get or createInstance call,
 * taking the bus from the provider at that moment.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LevelStateConstraintFactory implements Factory<LevelStateConstraint> {
    private final Provider<IBus> bus;

    public LevelStateConstraintFactory(Provider<IBus> bus) {
        this.bus = bus;
    }

    @Override
    public LevelStateConstraint get() {
        return createInstance();
    }

    public final LevelStateConstraint createInstance() {
        return new LevelStateConstraint(bus.get());
    }

    public static Factory<LevelStateConstraint> create(Provider<IBus> bus) {
        return new LevelStateConstraintFactory(bus);
    }
}
