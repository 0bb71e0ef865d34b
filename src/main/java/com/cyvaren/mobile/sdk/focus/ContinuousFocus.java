/*
 * Runs a continuous camera focus mode and reports focus state on the bus by pairing the camera's
 * focus-move events with explicit focus requests. start sets the mode and registers
 * ContinuousFocusListener, which handles preview readiness, FocusMoveEvent edges and surface
 * changes. A surface starts a main-looper task that polls every 300 ms. Requests go out through
 * startFocusCheck, whose callback posts the result. focusStartTime, focusLocked and lastFocusTime
 * are shared by the poller and the listener and decide when a check is restarted after
 * FOCUS_TIMEOUT_MS.
 */
package com.cyvaren.mobile.sdk.focus;

import android.os.Handler;
import android.os.Looper;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.CameraParameters;
import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.camera.FocusCallback;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk._internal.camera.FocusStrategy;
import com.cyvaren.mobile.sdk._internal.impl.event.CancelFocusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusModeChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusMoveEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusRequestEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusResultEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewSettingEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.SurfaceChangedEvent;

import javax.inject.Inject;

import com.squareup.otto.Subscribe;

public class ContinuousFocus implements FocusStrategy {

    @Inject
    IBus _bus;

    private final FocusMode mode;
    private CameraParameters camera;

    /**
     * Outcome of the latest completed check. It is cleared when readiness is lost, and a success
     * makes the next false-to-true FocusMoveEvent post a failed result.
     */
    private boolean lastFocusSuccess;
    /**
     * Start time of the outstanding check, or -1 when none is outstanding.
     */
    private long focusStartTime = -1;
    private Handler handler;
    private boolean isReady;
    private boolean wasReady;
    /**
     * Set from FocusMoveEvent.moving; wasFocusLocked keeps the previous value for edge detection.
     */
    private boolean focusLocked;
    private boolean wasFocusLocked;
    /**
     * The poller starts a check once more than 3000 ms pass without one; the time starts at
     * construction.
     */
    private long lastFocusTime = System.currentTimeMillis();
    private final ContinuousFocusListener busListener = new ContinuousFocusListener();

    /**
     * Create a ContinuousFocus.
     *
     * @param bus  the bus.
     * @param mode the FocusMode, must be FocusMode.CONTINUOUS_VIDEO or
     *             FocusMode.CONTINUOUS_PICTURE, doing otherwise will
     *             result in IllegalArgumentException being thrown.
     * @throws java.lang.IllegalArgumentException
     *          if a non-continuous FocusMode is
     *          specified.
     */
    public ContinuousFocus(final IBus bus, final FocusMode mode) {
        // The mode is checked before the bus, so a bad mode with a null bus reports the mode.
        if (mode != FocusMode.CONTINUOUS_PICTURE && mode != FocusMode.CONTINUOUS_VIDEO) {
            throw new IllegalArgumentException("mode must either be CONTINUOUS_VIDEO or CONTINUOUS_PICTURE");
        } else if (bus == null) {
            throw new IllegalArgumentException("bus cannot be null");
        }
        _bus = bus;
        this.mode = mode;
    }

    /**
     * Used as the poller's idle and stuck intervals and as the limit on an outstanding check in
     * onFocusLockChanged.
     */
    private static final long FOCUS_TIMEOUT_MS = 3000;

    /**
     * Works like the AutoFocus poller but is keyed on focusLocked. Once a poll has first seen
     * focusLocked true, more than 3000 ms of it staying true posts CancelFocusEvent and starts a
     * new check.
     */
    private final Runnable retriggerTask = new Runnable() {

        long nextRetriggerTime = 0L;
        boolean retriggerPending = false;

        @Override
        public void run() {
            final Handler handler = ContinuousFocus.this.handler;
            final long now = System.currentTimeMillis();
            // startFocusCheck posts a new request whether or not one is outstanding.
            if (now - lastFocusTime > FOCUS_TIMEOUT_MS) {
                startFocusCheck();
                lastFocusTime = now;
            }
            if (focusLocked && !retriggerPending) {
                lastFocusTime = now;
                nextRetriggerTime = now + FOCUS_TIMEOUT_MS;
                retriggerPending = true;
            } else if (!focusLocked) {
                retriggerPending = false;
            } else if (focusLocked && retriggerPending && now > nextRetriggerTime) {
                retriggerPending = false;
                focusLocked = false;
                _bus.post(new CancelFocusEvent());
                startFocusCheck();
            }
            if (handler != null) {
                handler.postDelayed(this, 300);
            }
        }
    };

    /**
     * Records the start time and posts a request. The callback clears that time, cancels focus and
     * reports success or failure, so every completion yields one FocusResultEvent.
     */
    private void startFocusCheck() {
        focusStartTime = System.currentTimeMillis();
        _bus.post(new FocusRequestEvent(new FocusCallback() {
            @Override
            public void onFocusComplete(final boolean success) {
                focusStartTime = -1;
                _bus.post(new CancelFocusEvent());
                _bus.post(new FocusResultEvent(success));
                lastFocusSuccess = success;
            }

        }));
    }

    /**
     * No request is posted here; the first check comes from the listener or from the poller once a
     * surface exists.
     */
    @Override
    public void start(final CameraSource cameraSource) {
        camera = cameraSource;
        _bus.register(busListener);
        camera.setFocusMode(mode);
        _bus.post(new FocusModeChangedEvent(camera));
        _bus.post(new CancelFocusEvent());
    }

    @Override
    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(retriggerTask);
        }
        _bus.unregister(busListener);
    }

    class ContinuousFocusListener {

        private ContinuousFocusListener() {}

        @Subscribe
        public void onFocusStateChanged(final PreviewSettingEvent previewEvent) {
            // Ready means a level above 90. Only the ready-to-not-ready edge acts, and finally
            // keeps wasReady current even if a post throws.
            isReady = previewEvent.level > 90;
            try {
                if (wasReady && !isReady) {
                    lastFocusSuccess = false;
                    _bus.post(new FocusResultEvent(false));
                }
            } finally {
                wasReady = isReady;
            }
        }

        @Subscribe
        public void onFocusLockChanged(final FocusMoveEvent event) {
            // Example: moving false to true after a successful check posts
            // FocusResultEvent(false). On any event, a check outstanding for over 3000 ms is
            // cancelled and restarted. Moving true to false with no outstanding check starts a new
            // check.
            focusLocked = event.moving;
            try {
                if (!wasFocusLocked && focusLocked && lastFocusSuccess) {
                    _bus.post(new FocusResultEvent(false));
                }
                if (focusStartTime > 0) {
                    final long now = System.currentTimeMillis();
                    if (now - focusStartTime > FOCUS_TIMEOUT_MS) {
                        _bus.post(new CancelFocusEvent());
                        startFocusCheck();
                    }
                }
                if (wasFocusLocked && !focusLocked) {
                    if (focusStartTime < 0) {
                        startFocusCheck();
                    }
                }
            } finally {
                wasFocusLocked = focusLocked;
            }
        }

        @Subscribe
        public void onSurfaceChanged(final SurfaceChangedEvent event) {
            // Each surface creates a new handler and starts the poller; losing the surface nulls
            // the handler so the poller stops rescheduling.
            if (event.hasSurface) {
                handler = new Handler(Looper.getMainLooper());
                handler.post(retriggerTask);
            } else {
                handler = null;
            }
        }
    }
}
