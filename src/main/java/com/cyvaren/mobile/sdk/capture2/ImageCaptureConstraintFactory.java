package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;

import app.ui.Uf;
import app.ui.Xr;

/**
 * Each get() builds a new constraint that registers itself on the bus fetched for it.
 */
public final class ImageCaptureConstraintFactory implements Uf<ImageCaptureConstraint> {
    private final Xr<IBus> bus;

    public ImageCaptureConstraintFactory(Xr<IBus> bus) {
        this.bus = bus;
    }

    @Override
    public ImageCaptureConstraint get() {
        return createInstance();
    }

    public final ImageCaptureConstraint createInstance() {
        return new ImageCaptureConstraint(bus.get());
    }

    public static Uf<ImageCaptureConstraint> create(Xr<IBus> bus) {
        return new ImageCaptureConstraintFactory(bus);
    }
}
