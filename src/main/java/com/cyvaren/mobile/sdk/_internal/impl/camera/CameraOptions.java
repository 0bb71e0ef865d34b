/*
 * Builds a new CameraOptionsSubscriber each time get() or createSubscriber() is called; the static
 * create method offers the same result as the constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.CameraSession;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CameraOptions implements Factory<CameraOptionsSubscriber>, CameraSession {

    private final Provider<IBus> bus;

    public CameraOptions(Provider<IBus> bus) {
        this.bus = bus;
    }

    @Override
    public CameraOptionsSubscriber get() {
        return createSubscriber();
    }

    public CameraOptionsSubscriber createSubscriber() {
        // The provider is read per call, so each subscriber gets whatever IBus the provider
        // returns at that moment.
        return new CameraOptionsSubscriber(bus.get());
    }

    public static Factory<CameraOptionsSubscriber> create(Provider<IBus> bus) {
        return new CameraOptions(bus);
    }
}
