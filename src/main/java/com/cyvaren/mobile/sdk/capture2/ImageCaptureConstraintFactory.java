/*
 * A Dagger factory that builds a new ImageCaptureConstraint on every get or createInstance call,
 * taking the bus from the provider at that moment.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImageCaptureConstraintFactory implements Factory<ImageCaptureConstraint> {
    private final Provider<IBus> bus;

    public ImageCaptureConstraintFactory(Provider<IBus> bus) {
        this.bus = bus;
    }

    @Override
    public ImageCaptureConstraint get() {
        return createInstance();
    }

    public final ImageCaptureConstraint createInstance() {
        return new ImageCaptureConstraint(bus.get());
    }

    public static Factory<ImageCaptureConstraint> create(Provider<IBus> bus) {
        return new ImageCaptureConstraintFactory(bus);
    }
}
