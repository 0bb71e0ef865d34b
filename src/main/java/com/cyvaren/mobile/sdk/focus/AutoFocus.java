/*
 * Drives camera autofocus by posting focus requests on the bus and turning their outcomes into
 * FocusResultEvents. start registers this object, switches the camera to AUTO and posts a cancel
 * and a request. After that, edges in preview readiness start a focus. While a surface exists, a
 * main-looper task polls every 300 ms and restarts focus that has been idle or stuck for over
 * RETRIGGER_DELAY_MS. The focusing flag is shared by the poller, the callback and the handlers,
 * and keeps startFocus from posting a second request while one is outstanding.
 */
package com.cyvaren.mobile.sdk.focus;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraController;
import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.camera.FocusCallback;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk._internal.camera.FocusStrategy;
import com.cyvaren.mobile.sdk._internal.impl.event.CancelFocusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusModeChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusRequestEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusResultEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.ImageCapturedBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewSettingEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.SurfaceChangedEvent;

import javax.inject.Inject;

import com.squareup.otto.Subscribe;

/**
 * Implementation of auto focus. Focus is retriggered every 5 seconds while a preview surface
 * exists.
 *
 */
public class AutoFocus implements FocusStrategy {

    @Inject
    IBus _bus;
    @Inject
    CameraController cameraController;

    /**
     * Serves as both the idle gap after which the poller starts a new focus and how long one focus
     * may run before it is cancelled and restarted.
     */
    private static final long RETRIGGER_DELAY_MS = 5000;

    private CameraSource camera;
    private Handler handler;

    private boolean isReady;
    private boolean wasReady;
    /**
     * Set by startFocus and cleared by the request's callback or by the poller's stuck-focus
     * branch.
     */
    private boolean focusing = false;
    /**
     * Starts at construction time, so the earliest idle restart is 5000 ms after the object is
     * built.
     */
    private long lastFocus = System.currentTimeMillis();

    private final RetriggerTask retriggerTask = new RetriggerTask();

    /**
     * Example: a request begins at t=0 and its callback never fires. At t=300 the poll sees
     * focusing with nothing pending and sets the deadline to 5300. At the first poll after 5300 it
     * clears focusing, posts CancelFocusEvent(true) and calls startFocus, which can then post a
     * fresh request.
     */
    class RetriggerTask implements Runnable {
        long nextRetriggerTime = 0L;
        boolean retriggerPending = false;

        private RetriggerTask() {}

        @Override
        public void run() {
            // Once onSurfaceChanged has set the field to null, this run does not reschedule itself
            // and the loop ends.
            final Handler handler = AutoFocus.this.handler;
            final long now = System.currentTimeMillis();
            // startFocus does nothing while a request is still outstanding, but lastFocus moves on
            // anyway.
            if (now - lastFocus > RETRIGGER_DELAY_MS) {
                startFocus();
                lastFocus = now;
            }
            if (focusing && !retriggerPending) {
                lastFocus = now;
                nextRetriggerTime = now + RETRIGGER_DELAY_MS;
                retriggerPending = true;
            } else if (!focusing) {
                retriggerPending = false;
            } else {
                if (focusing && retriggerPending && now > nextRetriggerTime) {
                    retriggerPending = false;
                    focusing = false;
                    _bus.post(new CancelFocusEvent(true));
                    startFocus();
                }
            }
            if (handler != null) {
                handler.postDelayed(this, 300);
            }
        }
    }

    @Inject
    public AutoFocus(final IBus bus) {
        if (bus == null) {
            throw new IllegalArgumentException("bus cannot be null");
        }
        _bus = bus;
    }

    /**
     * Reacts only to changes: false to true starts focusing, true to false posts a failed result,
     * and repeated values do nothing.
     */
    @Subscribe
    public void onFocusStateChanged(final PreviewSettingEvent previewEvent) {
        isReady = previewEvent.ready;

        if (!wasReady && isReady) {
            startFocus();

        } else if (wasReady && !isReady) {
            _bus.post(new FocusResultEvent(false));
        }
        wasReady = isReady;
    }

    /**
     * The failed result goes out before the request so state reads unfocused until the callback
     * reports success; a failed completion only clears focusing and leaves the retry to the
     * poller.
     */
    private void startFocus() {
        if (!focusing) {
            focusing = true;
            cameraController.prepareFocus();
            _bus.post(new FocusResultEvent(false));
            _bus.post(new FocusRequestEvent(new FocusCallback() {
                @Override
                public void onFocusComplete(boolean success) {
                    focusing = false;
                    if (success) {
                        _bus.post(new FocusResultEvent(true));
                    }
                }
            }));
        }
    }

    @Subscribe
    public void onImageCaptured(final ImageCapturedBusEvent event) {
        // Only when Build.MODEL matches this string, ignoring case, is an image capture followed
        // by a focus cancel.
        if (Build.MODEL.equalsIgnoreCase("XT1032")) {
            _bus.post(new CancelFocusEvent());
        }
    }

    /**
     * A new surface resets the poller's deadline state before starting the loop on a main-looper
     * handler.
     */
    @Subscribe
    public void onSurfaceChanged(final SurfaceChangedEvent event) {
        if (event.hasSurface) {
            handler = new Handler(Looper.getMainLooper());
            retriggerTask.nextRetriggerTime = 0L;
            retriggerTask.retriggerPending = false;
            handler.post(retriggerTask);
        } else {
            handler = null;
        }
    }

    /**
     * Registers before posting, so the handlers here get the events that follow; the request
     * posted here has no callback, so it neither sets nor clears focusing.
     */
    @Override
    public void start(final CameraSource cameraSource) {
        camera = cameraSource;

        _bus.register(this);

        camera.setFocusMode(FocusMode.AUTO);
        cameraController.setCameraSource(camera);
        cameraController.prepareFocus();
        _bus.post(new FocusModeChangedEvent(camera));
        _bus.post(new CancelFocusEvent());
        _bus.post(new FocusRequestEvent());
    }

    @Override
    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(retriggerTask);
        }
        if (cameraController != null) {
            cameraController.stop();
        }
        _bus.unregister(this);
    }
}
