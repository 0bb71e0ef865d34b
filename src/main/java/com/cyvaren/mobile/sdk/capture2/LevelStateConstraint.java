/*
 * Passes a frame only while the most recent LevelChangedEvent reported level and every later link
 * passes. The flag starts false, so the check fails until such an event arrives.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.constraint.ICaptureConstraint;
import com.cyvaren.mobile.sdk._internal.impl.event.LevelChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;

import com.squareup.otto.Subscribe;
import javax.inject.Inject;

public class LevelStateConstraint implements ICaptureConstraint {

    private boolean levelOk = false;

    private ICaptureConstraint nextConstraint;

    @Inject
    public LevelStateConstraint(IBus bus) {
        bus.register(this);
    }

    @java.lang.Override
    public boolean isMet(PreviewImageReadyBusEvent state) {
        ICaptureConstraint next = nextConstraint;
        // Later links are asked only when the device is level.
        return levelOk && (next == null || next.isMet(state));
    }

    @java.lang.Override
    public void setNext(ICaptureConstraint next) {
        nextConstraint = next;
    }

    /**
     * Handle {@link LevelChangedEvent} event.
     *
     * @param event {@link LevelChangedEvent} instance
     */
    @Subscribe
    public void onLevelChanged(LevelChangedEvent event) {
        levelOk = event.level;
    }
}
