package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.CameraSession;

import app.ui.Uf;
import app.ui.Xr;

public final class CameraOptions implements Uf<CameraOptionsSubscriber>, CameraSession {

    private final Xr<IBus> bus;

    public CameraOptions(Xr<IBus> bus) {
        this.bus = bus;
    }

    @Override
    public CameraOptionsSubscriber get() {
        return createSubscriber();
    }

    /**
     * Each call builds a new subscriber on the bus instance provided at that moment.
     */
    public CameraOptionsSubscriber createSubscriber() {
        return new CameraOptionsSubscriber(bus.get());
    }

    public static Uf<CameraOptionsSubscriber> create(Xr<IBus> bus) {
        return new CameraOptions(bus);
    }
}
