/*
 * Adds nothing to PaintBundle; its paint and view settings go straight to the superclass
 * constructor.
 */
package app.ui;

import android.graphics.Paint;

public final class ScaleDownDrawer extends PaintBundle {
    public ScaleDownDrawer(Paint paint, ViewSettings viewSettings) {
        super(paint, viewSettings);
    }
}
