// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.mobile.sdk._internal.impl.event.SetFocusAreasRequestBusEvent;

/**
 * The detector overlay with DebugPresenter's debugging data: it shows the data's lines and keeps the
 * detected bounds, focus areas and processed image handed to it.
 */
public class DebugOverlayView extends DetectorOverlayView {
    private BoundingTetragon bounds;
    private int frameWidth;
    private int frameHeight;
    private SetFocusAreasRequestBusEvent focusAreas;
    private boolean focused;
    private Bitmap debugBitmap;

    public DebugOverlayView(Context context) {
        super(context);
    }

    public void showDetectedBounds(BoundingTetragon bounds, int frameWidth, int frameHeight) {
        this.bounds = bounds;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public void showFocusAreas(SetFocusAreasRequestBusEvent focusAreas, boolean focused) {
        this.focusAreas = focusAreas;
        this.focused = focused;
    }

    public void showDebugBitmap(Bitmap bitmap) {
        debugBitmap = bitmap;
    }

    public void showDebugData(String... lines) {
        setText(TextUtils.join("\n", lines));
    }
}
