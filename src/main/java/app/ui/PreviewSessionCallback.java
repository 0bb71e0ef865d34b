/*
 * Starts the camera2 preview once the capture session is configured. It stores the session on the
 * preview, enables continuous-picture autofocus and builds the preview request. It then repeats
 * the request with the preview's capture callback and handler. A failed configuration is ignored.
 */
package app.ui;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;

final class PreviewSessionCallback extends CameraCaptureSession.StateCallback {
    private Camera2Preview preview;

    PreviewSessionCallback(Camera2Preview preview2) {
        preview = preview2;
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        // If the device was closed or failed before configuration finished, the session is neither
        // stored nor used.
        if (preview.cameraDevice == null) {
            return;
        }
        preview.captureSession = cameraCaptureSession;
        try {
            // Value 4 is CONTROL_AF_MODE_CONTINUOUS_PICTURE.
            preview.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 4);
            preview.previewRequest = preview.requestBuilder.build();
            preview.captureSession.setRepeatingRequest(preview.previewRequest, preview.captureCallback, preview.backgroundHandler);
        } catch (CameraAccessException e) {
            Log.e("PreviewSessionCallback", "Failed to start the repeating preview request", e);
        }
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
    }
}
