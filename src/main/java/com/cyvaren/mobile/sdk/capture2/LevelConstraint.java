/*
 * Gates capture with a flag that closes after each captured image. It reopens once the device,
 * while flat, is tilted at least MAX_ANGLE away from the stored base pitch or roll. Orientation
 * changes open the gate on becoming flat and close it on leaving flat, but only if becoming flat
 * was what opened it. TiltResetEvent opens it unconditionally. isMet combines the gate with the
 * later links.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.constraint.ICaptureConstraint;
import com.cyvaren.mobile.sdk._internal.impl.event.ImageCapturedBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.LevelChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.OrientationChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PitchChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.RollChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.TiltResetEvent;

import com.squareup.otto.Subscribe;
import javax.inject.Inject;

public class LevelConstraint implements ICaptureConstraint {

    /**
     * This is compared with the larger of the pitch and roll deviations. For example, with base
     * pitch 10 and event pitch 60 the deviation is 50, which is at least 45, so the gate reopens.
     */
    public static final double MAX_ANGLE = 45;

    /**
     * The gate starts closed, so isMet fails until the device turns flat or a TiltResetEvent
     * arrives.
     */
    private boolean enabled;
    private boolean armed = false;
    private boolean lastFlat;
    private boolean waitingForLevel;

    private int basePitch;
    private int baseRoll;

    private ICaptureConstraint nextConstraint;

    @Inject
    public LevelConstraint(IBus bus) {
        bus.register(this);
    }

    @java.lang.Override
    public void setNext(ICaptureConstraint next) {
        nextConstraint = next;
    }

    @java.lang.Override
    public boolean isMet(PreviewImageReadyBusEvent state) {
        ICaptureConstraint next = nextConstraint;
        return enabled && (next == null || next.isMet(state));
    }

    /**
     * Handle {@link OrientationChangedEvent} event.
     *
     * @param event {@link OrientationChangedEvent} instance
     */
    @Subscribe
    public void onOrientationChanged(OrientationChangedEvent event) {
        // Only transitions count. lastFlat starts false, so a first event reporting not flat
        // changes nothing.
        if (event.flat == lastFlat)
            return;

        // Any orientation transition cancels a pending wait for tilt after a capture.
        waitingForLevel = false;

        // This assignment both stores the new orientation and chooses the branch.
        if (lastFlat = event.flat) {
            if (!enabled) {
                // armed records that becoming flat opened the gate, so leaving flat closes it
                // again. A gate that was already open stays open when the device leaves flat.
                armed = true;
            }
            enabled = true;
        } else {
            if (armed) {
                enabled = false;
            }
        }
    }

    /**
     * Handle {@link TiltResetEvent} event.
     *
     * @param event {@link TiltResetEvent} instance
     */
    @Subscribe
    public void onTiltReset(TiltResetEvent event) {
        enabled = true;
        // Disarming means a later change to not flat leaves the gate open.
        armed = false;
    }

    /**
     * Handle {@link ImageCapturedBusEvent} event.
     *
     * @param event {@link ImageCapturedBusEvent} instance
     */
    @Subscribe
    public void onImageCaptured(ImageCapturedBusEvent event) {
        enabled = false;
        // The gate stays closed until checkLevel sees a large enough tilt while flat, or an
        // orientation or tilt reset event reopens it.
        waitingForLevel = true;
    }

    /**
     * Handle {@link PitchChangedEvent} event.
     *
     * @param event {@link PitchChangedEvent} instance
     */
    @Subscribe
    public void onPitchChanged(PitchChangedEvent event) {
        basePitch = event.pitch;
    }

    /**
     * Handle {@link RollChangedEvent} event.
     *
     * @param event {@link RollChangedEvent} instance
     */
    @Subscribe
    public void onRollChanged(RollChangedEvent event) {
        baseRoll = event.roll;
    }

    /**
     * Handle {@link LevelChangedEvent} event.
     *
     * @param event {@link LevelChangedEvent} instance
     */
    @Subscribe
    public void checkLevel(LevelChangedEvent event) {
        // Tilt only counts while the device is flat and a capture has happened since the last
        // transition.
        if (lastFlat && waitingForLevel) {
            final double pitchDegrees = Math.abs(event.pitch - basePitch);
            final double rollDegrees = Math.abs(event.roll - baseRoll);
            if (Math.max(pitchDegrees, rollDegrees) >= MAX_ANGLE) {
                waitingForLevel = false;
                enabled = true;
            }
        }
    }
}
