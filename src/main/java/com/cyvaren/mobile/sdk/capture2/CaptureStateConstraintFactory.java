package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;

import app.ui.Uf;
import app.ui.Xr;

/**
 * Each get() builds a new constraint that registers itself on the bus fetched for it.
 */
public final class CaptureStateConstraintFactory implements Uf<CaptureStateConstraint> {
    private final Xr<IBus> bus;

    public CaptureStateConstraintFactory(Xr<IBus> bus) {
        this.bus = bus;
    }

    @Override
    public CaptureStateConstraint get() {
        return createInstance();
    }

    public final CaptureStateConstraint createInstance() {
        return new CaptureStateConstraint(bus.get());
    }

    public static Uf<CaptureStateConstraint> create(Xr<IBus> bus) {
        return new CaptureStateConstraintFactory(bus);
    }
}
