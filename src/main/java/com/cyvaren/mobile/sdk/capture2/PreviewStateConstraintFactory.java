/*
 * Builds PreviewStateConstraint instances for injection, fetching the bus from its provider on
 * each call.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreviewStateConstraintFactory implements Factory<PreviewStateConstraint> {
    private final Provider<IBus> busProvider;

    public PreviewStateConstraintFactory(Provider<IBus> busProvider) {
        this.busProvider = busProvider;
    }

    @Override
    public PreviewStateConstraint get() {
        return newConstraint();
    }

    public PreviewStateConstraint newConstraint() {
        // Each call makes a new constraint, which registers itself on the bus, so repeated calls
        // give separate subscribers.
        return new PreviewStateConstraint(busProvider.get());
    }

    public static Factory<PreviewStateConstraint> create(Provider<IBus> busProvider) {
        return new PreviewStateConstraintFactory(busProvider);
    }
}
