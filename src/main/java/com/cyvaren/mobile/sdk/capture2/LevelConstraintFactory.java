package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;

import app.ui.Uf;
import app.ui.Xr;

/**
 * Each get() builds a new LevelConstraint that registers itself on the bus fetched for it.
 */
public final class LevelConstraintFactory implements Uf<LevelConstraint> {
    private final Xr<IBus> bus;

    public LevelConstraintFactory(Xr<IBus> bus) {
        this.bus = bus;
    }

    @Override
    public LevelConstraint get() {
        return createInstance();
    }

    public final LevelConstraint createInstance() {
        return new LevelConstraint(bus.get());
    }

    public static Uf<LevelConstraint> create(Xr<IBus> bus) {
        return new LevelConstraintFactory(bus);
    }
}
