package app.ui;

import android.view.SurfaceView;
import android.view.View;

/**
 * Stacking of the radar's two surfaces: the overlay is drawn over the camera preview.
 */
final class ViewLayers {

    private ViewLayers() {
    }

    /** onTop: the view's surface goes above the other (media) surface of the window. */
    static void configure(boolean onTop, View view) {
        if (view instanceof SurfaceView) {
            ((SurfaceView) view).setZOrderMediaOverlay(onTop);
        }
    }
}
