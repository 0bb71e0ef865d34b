/*
 * Focuses in two phases, then reports success after a quiet period. start puts the camera in AUTO
 * and posts a focus request. When that request completes, successfully or not, startCallback
 * switches to the continuous mode, registers TimedFocusListener and schedules timeoutTask. From
 * then on timeoutTask posts success once timeoutDeadline has passed, while the listener moves the
 * deadline with preview readiness and restarts both phases when readiness outlasts it. The running
 * and listenerRegistered flags, guarded by LOCK, stop a completion that arrives after stop from
 * registering anything.
 */
package com.cyvaren.mobile.sdk.focus;

import android.os.Handler;
import android.os.Looper;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.camera.FocusCallback;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk._internal.camera.FocusStrategy;
import com.cyvaren.mobile.sdk._internal.impl.event.CancelFocusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusModeChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusRequestEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusResultEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusTimeoutEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewSettingEvent;

import javax.inject.Inject;

import com.squareup.otto.Subscribe;

public class TimedContinuousFocus implements FocusStrategy {

    // default values for timeout
    private static final int DEFAULT_TIMEOUT_MS = 2000;

    @Inject
    IBus _bus;

    /**
     * Changed at runtime by FocusTimeoutEvent. It sets later deadlines and the task's polling
     * interval of timeoutMs / 2.
     */
    private int timeoutMs = DEFAULT_TIMEOUT_MS;

    private final FocusMode mode;
    private CameraSource camera;

    // guards the running and listener registration state below.
    private static final Object LOCK = new Object();

    private boolean running;
    private boolean listenerRegistered;
    /**
     * Runs timeoutTask on the main looper; it is created with the instance and never replaced.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Initialised after timeoutMs, so it equals construction time plus 2000 ms.
     */
    private long timeoutDeadline = System.currentTimeMillis() + timeoutMs;
    private boolean isReady;
    private boolean wasReady;

    // the timeout task which checks the deadline.
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Past the deadline, success is posted on every run, not just the first, until the
            // deadline moves or stop removes the task. With 2000 ms the task runs every 1000 ms; a
            // timeout of 0 or 1 gives a delay of 0.
            if (System.currentTimeMillis() > timeoutDeadline) {
                _bus.post(new FocusResultEvent(true));
            }
            handler.postDelayed(this, timeoutMs / 2);
        }
    };

    // the bus listener which allow configuration and preview state monitoring
    private final TimedFocusListener busListener = new TimedFocusListener();

    class TimedFocusListener {

        private TimedFocusListener() {}

        @Subscribe
        public void onTimeoutConfigured(final FocusTimeoutEvent timeoutEvent) {
            // Applies to later deadlines and reschedules; the current deadline is not recomputed.
            timeoutMs = timeoutEvent.timeoutMs;
        }

        @Subscribe
        public void onFocusStateChanged(final PreviewSettingEvent previewEvent) {

            // Ready means a level above 95.
            isReady = previewEvent.level > 95;

            try {
                if (wasReady && !isReady) {

                    // focus lost sets the timeout deadline to never, so the next time focus is gained a new
                    // timeout period can be started.
                    timeoutDeadline = Long.MAX_VALUE;
                    _bus.post(new FocusResultEvent(false));
                } else if (!wasReady && isReady) {
                    timeoutDeadline = System.currentTimeMillis() + timeoutMs;
                } else if (wasReady && isReady) {
                    // Example with timeoutMs 2000: ready at t=0 sets the deadline to 2000. An
                    // event at t=4100 that is still ready finds 4100 - 2000 > 2000, so it posts a
                    // failed result and restarts.
                    if (System.currentTimeMillis() - timeoutDeadline > timeoutMs) {
                        timeoutDeadline = System.currentTimeMillis() + timeoutMs;
                        _bus.post(new FocusResultEvent(false));
                        // stop unregisters this listener and removes timeoutTask, and start
                        // re-enters AUTO. The listener is registered again only when the new
                        // request completes.
                        stop();
                        start(camera);
                    }
                }
            } finally {
                wasReady = isReady;
            }
        }
    }

    // start focus listener, sets up bus and posts events.
    private final FocusCallback startCallback = new FocusCallback() {
        @Override
        public void onFocusComplete(final boolean success) {
            synchronized (LOCK) {
                if (!running) {
                    // stop was called before the focus request completed.
                    return;
                }

                // Reached whether the AUTO request succeeded or failed.
                camera.setFocusMode(mode);
                _bus.post(new FocusModeChangedEvent(camera));
                _bus.post(new CancelFocusEvent(true));
                _bus.register(busListener);
                listenerRegistered = true;
                // The first check runs timeoutMs after the switch, then the task repeats at half
                // that interval.
                handler.postDelayed(timeoutTask, timeoutMs);
            }
        }
    };

    /**
     * Create a TimedContinuousFocus.
     *
     * @param bus  the bus.
     * @param mode the FocusMode, must be FocusMode.CONTINUOUS_VIDEO or
     *             FocusMode.CONTINUOUS_PICTURE.
     * @throws java.lang.IllegalArgumentException
     *          if a non-continuous FocusMode is
     *          specified.
     */
    public TimedContinuousFocus(final IBus bus, final FocusMode mode) {
        if (mode != FocusMode.CONTINUOUS_PICTURE && mode != FocusMode.CONTINUOUS_VIDEO) {
            throw new IllegalArgumentException("mode must either be CONTINUOUS_VIDEO or CONTINUOUS_PICTURE");
        } else if (bus == null) {
            throw new IllegalArgumentException("bus cannot be null");
        }
        _bus = bus;
        this.mode = mode;
    }

    @Override
    public void start(final CameraSource cameraSource) {
        synchronized (LOCK) {
            // Set before the request goes out, so its callback can tell a live start from one
            // already stopped.
            running = true;
            camera = cameraSource;
            camera.setFocusMode(FocusMode.AUTO);
            _bus.post(new FocusModeChangedEvent(camera));
            _bus.post(new FocusRequestEvent(startCallback));
        }
    }

    @Override
    public void stop() {
        synchronized (LOCK) {
            running = false;
            // stop the pending timeout task.
            handler.removeCallbacks(timeoutTask);
            // Unregisters only what startCallback registered; a stop before the first completion
            // has nothing to remove.
            if (listenerRegistered) {
                _bus.unregister(busListener);
            }
            listenerRegistered = false;

        }
    }
}
