/*
 * Forwards clicks to startCapture, which takes a picture only after the capture experience exists.
 */
package app.ui;

import android.view.View;

public final class StartCaptureClickListener implements View.OnClickListener {

    private ScanController controller;

    public StartCaptureClickListener(ScanController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.startCapture();
    }
}
