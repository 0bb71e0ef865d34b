/*
 * Maps the camera's focus-move events straight to focus results for a continuous mode, with no
 * requests, timers or readiness checks. start sets the mode, posts a mode change and a cancel, and
 * registers the listener. stop only unregisters the listener.
 */
package com.cyvaren.mobile.sdk.focus;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.CameraParameters;
import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk._internal.camera.FocusStrategy;
import com.cyvaren.mobile.sdk._internal.impl.event.CancelFocusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusModeChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusMoveEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusResultEvent;

import com.squareup.otto.Subscribe;

public class ContinuousFocusBasic implements FocusStrategy {

    private final FocusMode mode;
    private IBus _bus;
    private CameraParameters camera;

    /**
     * Current and previous FocusMoveEvent.moving values; a result is posted only when the value
     * changes.
     */
    private boolean focusLocked;
    private boolean wasFocusLocked;
    private final ContinuousFocusBasicListener busListener = new ContinuousFocusBasicListener();

    /**
     * Create a ContinuousFocusBasic.
     *
     * @param bus  the bus.
     * @param mode the FocusMode, must be FocusMode.CONTINUOUS_VIDEO or
     *             FocusMode.CONTINUOUS_PICTURE, doing otherwise will
     *             result in IllegalArgumentException being thrown.
     * @throws java.lang.IllegalArgumentException
     *          if a non-continuous FocusMode is
     *          specified.
     */
    public ContinuousFocusBasic(final IBus bus, final FocusMode mode) {
        // The mode is checked before the bus, so a bad mode with a null bus reports the mode.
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
        camera = cameraSource;
        // Registered first, so any FocusMoveEvent posted after this point reaches the listener.
        _bus.register(busListener);
        camera.setFocusMode(mode);
        _bus.post(new FocusModeChangedEvent(camera));
        _bus.post(new CancelFocusEvent());
    }

    @Override
    public void stop() {
        _bus.unregister(busListener);
    }

    class ContinuousFocusBasicListener {

        private ContinuousFocusBasicListener() {}

        /**
         * Example: moving false to true posts FocusResultEvent(false), true to false posts
         * FocusResultEvent(true), and repeated values post nothing. finally records the new value
         * even if a post throws.
         */
        @Subscribe
        public void onFocusLockChanged(final FocusMoveEvent event) {
            focusLocked = event.moving;
            try {
                if (!wasFocusLocked && focusLocked) {
                    _bus.post(new FocusResultEvent(false));
                }
                if (wasFocusLocked && !focusLocked) {
                    _bus.post(new FocusResultEvent(true));
                }
            } finally {
                wasFocusLocked = focusLocked;
            }
        }
    }
}
