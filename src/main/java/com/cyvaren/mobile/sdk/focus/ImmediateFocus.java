/*
 * Focus strategy that does no focusing: start ignores the camera source and reports success at
 * once, and stop has nothing to undo.
 */
package com.cyvaren.mobile.sdk.focus;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.camera.FocusStrategy;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusResultEvent;

import javax.inject.Inject;

public class ImmediateFocus implements FocusStrategy {

    private final IBus _bus;

    @Inject
    public ImmediateFocus(final IBus bus) {
        if (bus == null) {
            throw new IllegalArgumentException("bus cannot be null");
        }
        _bus = bus;
    }

    @Override
    public void start(final CameraSource cameraSource) {
        // Posted on every call, so each start yields exactly one success.
        _bus.post(new FocusResultEvent(true));
    }

    @Override
    public void stop() {
        // no-op
    }
}
