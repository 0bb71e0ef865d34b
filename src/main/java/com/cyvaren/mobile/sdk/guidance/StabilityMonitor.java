// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.guidance;

import com.cyvaren.mobile.sdk._internal.impl.event.PreviewSettingEvent;

import com.squareup.otto.Subscribe;

/** Whether the device is held steady, as the last preview setting on the SDK's bus said. */
class StabilityMonitor {
    private boolean stable;

    @Subscribe
    public void onPreviewSetting(PreviewSettingEvent event) {
        stable = event.stable;
    }

    public boolean getStability() {
        return stable;
    }
}
