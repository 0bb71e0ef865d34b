// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.guidance;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.view.GuidanceView;

import app.ui.Inject;

/**
 * Presents the capture guidance on its view (PresenterFactory's): it holds the context, the SDK's
 * bus and the injected guidance view.
 */
public class GuidancePresenter {
    private final Context context;
    private final IBus bus;
    @Inject
    GuidanceView view;

    public GuidancePresenter(Context context, IBus bus) {
        this.context = context;
        this.bus = bus;
    }
}
