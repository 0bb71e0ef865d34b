/*
 * Publishes an OrientationEvent on the bus each time the display rotation changes, but only while
 * a capture surface exists. SurfaceChangedEvent enables or disables the sensor listener. Sensor
 * callbacks compare Display.getRotation with the last value. getCurrentRotation is an Otto
 * producer: a new subscriber gets the current rotation at once, and listening starts as a side
 * effect. All state is guarded by the instance lock.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.dagger.Scope;
import com.cyvaren.mobile.sdk._internal.impl.event.OrientationEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.SurfaceChangedEvent;

import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import javax.inject.Inject;

@Scope
public final class RotationListener extends OrientationEventListener {
    private final Display display;
    private final IBus _bus;
    /**
     * Null means no rotation is known yet. stop resets it, so the first reading after a restart is
     * always posted.
     */
    private OrientationEvent lastRotation = null;
    private boolean listening;

    @Inject
    public RotationListener(Context context, WindowManager windowManager, IBus bus) {
        super(context);
        display = windowManager.getDefaultDisplay();
        _bus = bus;
        _bus.register(this);
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        synchronized (this) {
            if (!listening) {
                return;
            }
            // Sensor callbacks fire for small angle changes. Comparing with the last rotation
            // limits posts to real changes, such as ROTATION_0 to ROTATION_90.
            if (updateRotation()) {
                _bus.post(lastRotation);
            }
        }
    }

    @Produce
    public final OrientationEvent getCurrentRotation() {
        synchronized (this) {
            start();
            updateRotation();
            return lastRotation;
        }
    }

    @Subscribe
    public final void onSurfaceChanged(SurfaceChangedEvent event) {
        synchronized (this) {
            if (event.hasSurface) {
                start();
            }
            else {
                stop();
            }
        }
    }

    private void start() {
        if (!listening) {
            // The listening flag keeps enable from being called twice when both the producer and
            // the surface event start the listener.
            enable();
            listening = true;
        }
    }

    private void stop() {
        if (listening) {
            disable();
            listening = false;
            lastRotation = null;
        }
    }

    private boolean updateRotation() {
        final int rotation = display.getRotation();
        if (lastRotation == null || rotation != lastRotation.rotation) {
            lastRotation = new OrientationEvent(rotation);
            return true;
        }
        return false;
    }
}
