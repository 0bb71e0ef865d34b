package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;

import app.ui.Uf;
import app.ui.Xr;

/**
 * Each get() builds a new constraint that registers itself on the bus fetched for it.
 */
public final class LevelStateConstraintFactory implements Uf<LevelStateConstraint> {
    private final Xr<IBus> bus;

    public LevelStateConstraintFactory(Xr<IBus> bus) {
        this.bus = bus;
    }

    @Override
    public LevelStateConstraint get() {
        return createInstance();
    }

    public final LevelStateConstraint createInstance() {
        return new LevelStateConstraint(bus.get());
    }

    public static Uf<LevelStateConstraint> create(Xr<IBus> bus) {
        return new LevelStateConstraintFactory(bus);
    }
}
