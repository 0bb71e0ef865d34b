package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;

import app.ui.Uf;
import app.ui.Xr;

public final class RealtimeVideoConstraintFactory implements Uf<RealtimeVideoConstraint> {
    private final Xr<IBus> busProvider;

    public RealtimeVideoConstraintFactory(Xr<IBus> busProvider) {
        this.busProvider = busProvider;
    }

    @Override
    public RealtimeVideoConstraint get() {
        return newConstraint();
    }

    /**
     * Each call fetches the bus and builds a new constraint, so every chain gets its own
     * RealtimeVideoConstraint.
     */
    public RealtimeVideoConstraint newConstraint() {
        return new RealtimeVideoConstraint(busProvider.get());
    }

    public static Uf<RealtimeVideoConstraint> create(Xr<IBus> busProvider) {
        return new RealtimeVideoConstraintFactory(busProvider);
    }
}
