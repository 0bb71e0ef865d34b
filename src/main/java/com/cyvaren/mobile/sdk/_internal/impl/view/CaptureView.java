// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.cyvaren.mobile.sdk._internal.capture.CaptureSession;
import com.cyvaren.mobile.sdk._internal.view.Presenter;
import com.cyvaren.mobile.sdk._internal.view.ViewHolder;

/**
 * A capture view made over the screen's view holder (ContextViewProvider); its capture session and
 * presenter are injected (ViewMembersInjector).
 */
public class CaptureView extends FrameLayout {
    CaptureSession captureSession;
    Presenter presenter;
    private final ViewHolder viewHolder;

    public CaptureView(Context context, ViewHolder viewHolder) {
        super(context);
        this.viewHolder = viewHolder;
    }
}
