/*
 * A capture callback with no overrides, so every capture event gets the framework's default empty
 * handling.
 */
package app.ui;

import android.hardware.camera2.CameraCaptureSession;

final class PreviewCaptureCallback extends CameraCaptureSession.CaptureCallback {
}
