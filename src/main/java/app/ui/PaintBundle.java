package app.ui;

import android.graphics.Paint;

/** A page indicator drawer's shared paint and the indicator's settings. */
public class PaintBundle {
    public Paint paint;
    public ViewSettings renderer;

    public PaintBundle(Paint paint, ViewSettings viewSettings) {
        this.paint = paint;
        this.renderer = viewSettings;
    }
}
