// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.IBus;

/**
 * Made by CameraOptions on the bus of the capture session it belongs to.
 */
public class CameraOptionsSubscriber {
    private final IBus bus;

    public CameraOptionsSubscriber(IBus bus) {
        this.bus = bus;
    }
}
