/*
 * Passes each preview frame on as a RealtimeVideoEvent on the bus, then leaves the decision to the
 * next constraint; it never fails a frame itself.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.constraint.ICaptureConstraint;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.RealtimeVideoEvent;

import javax.inject.Inject;

public class RealtimeVideoConstraint implements ICaptureConstraint {
    private final IBus _bus;

    private ICaptureConstraint next;

    @Inject
    public RealtimeVideoConstraint(IBus bus) {
        _bus = bus;
    }

    @Override
    public boolean isMet(final PreviewImageReadyBusEvent event) {
        ICaptureConstraint local = next;

        // Posted on every frame, before the rest of the chain is asked and whatever that chain
        // returns.
        _bus.post(new RealtimeVideoEvent(event));

        return local == null || local.isMet(event);
    }

    @Override
    public void setNext(ICaptureConstraint next) {
        this.next = next;
    }
}
