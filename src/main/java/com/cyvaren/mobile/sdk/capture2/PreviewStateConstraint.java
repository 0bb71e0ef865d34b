/*
 * Links into a chain of capture constraints and fails every preview frame while preview is off,
 * with the on/off flag following PreviewSettingEvent posts on the bus.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.constraint.ICaptureConstraint;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewSettingEvent;

import com.squareup.otto.Subscribe;
import javax.inject.Inject;

public class PreviewStateConstraint implements ICaptureConstraint {
    private ICaptureConstraint next;
    /**
     * Starts true, so frames pass until a setting event turns preview off.
     */
    private boolean enabled = true;

    @Inject
    public PreviewStateConstraint(IBus bus) {
        bus.register(this);
    }

    @Override
    public boolean isMet(PreviewImageReadyBusEvent event) {
        ICaptureConstraint local = next;
        // next is read once, so the null check and the call use the same link; with no link the
        // chain ends here.
        return enabled && (local == null || local.isMet(event));
    }

    @Override
    public void setNext(ICaptureConstraint next) {
        this.next = next;
    }

    @Subscribe
    public void onPreviewSetting(PreviewSettingEvent event) {
        enabled = event.enabled;
    }
}
