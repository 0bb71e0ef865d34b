/*
 * Decides whether a preview frame passes from the latest ready and video-mode flags, which two bus
 * handlers keep current, and from the frame's own state. When it passes, the decision is handed on
 * to the next link in the chain.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.constraint.ICaptureConstraint;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.ReadyChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.UseVideoChangedEvent;

import com.squareup.otto.Subscribe;
import javax.inject.Inject;

public class CaptureStateConstraint implements ICaptureConstraint {

    private boolean enabled = false;
    private boolean useVideo = false;

    private ICaptureConstraint nextConstraint;

    @Inject
    public CaptureStateConstraint(IBus bus) {
        // Registration happens at construction. Both flags start false, so outside video mode
        // isMet fails until a ReadyChangedEvent with ready true arrives.
        bus.register(this);
    }

    @java.lang.Override
    public boolean isMet(PreviewImageReadyBusEvent state) {
        // The link is read once, so the null check and the call see the same object even if
        // setNext runs in between.
        ICaptureConstraint next = nextConstraint;
        return checkState(state) && (next == null || next.isMet(state));
    }

    @java.lang.Override
    public void setNext(ICaptureConstraint next) {
        nextConstraint = next;
    }

    /**
     * Handle {@link UseVideoChangedEvent} event.
     *
     * @param event {@link UseVideoChangedEvent} instance
     */
    @Subscribe
    public void onUseVideoChanged(UseVideoChangedEvent event) {
        useVideo = event.useVideo;
    }

    /**
     * Handle {@link ReadyChangedEvent} event.
     *
     * @param event {@link ReadyChangedEvent} instance
     */
    @Subscribe
    public void onReadyChanged(ReadyChangedEvent event) {
        enabled = event.ready;
    }

    private boolean checkState(PreviewImageReadyBusEvent state) {
        // The ternary binds loosest, so this reads (!useVideo || state.state == null) ? enabled :
        // (ready && !ignored). For example, in video mode a frame whose state is ready and not
        // ignored passes whatever enabled holds.
        return !useVideo || state.state == null ? enabled : (state.state.ready && !state.state.ignored);
    }
}
