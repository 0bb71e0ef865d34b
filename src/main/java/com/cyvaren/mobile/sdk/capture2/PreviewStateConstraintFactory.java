package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;

import app.ui.Uf;
import app.ui.Xr;

public final class PreviewStateConstraintFactory implements Uf<PreviewStateConstraint> {
    private final Xr<IBus> busProvider;

    public PreviewStateConstraintFactory(Xr<IBus> busProvider) {
        this.busProvider = busProvider;
    }

    @Override
    public PreviewStateConstraint get() {
        return newConstraint();
    }

    /**
     * Each call builds a new constraint, which registers itself on the bus fetched here, so every
     * instance follows preview-setting events.
     */
    public PreviewStateConstraint newConstraint() {
        return new PreviewStateConstraint(busProvider.get());
    }

    public static Uf<PreviewStateConstraint> create(Xr<IBus> busProvider) {
        return new PreviewStateConstraintFactory(busProvider);
    }
}
