/*
 * Shows the camera preview through the older android.hardware.Camera API. surfaceCreated opens the
 * default camera and attaches it to the holder, and shows a toast if that fails. surfaceChanged
 * sets preview and picture sizes matching the display ratio and starts the preview.
 * surfaceDestroyed stops and releases the camera, and startPreview restarts the preview on a
 * camera that is already open.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

public final class LegacyCameraPreview extends CameraPreview {
    private Camera camera;

    public LegacyCameraPreview(SensorFragment host) {
        super(host);
    }

    public LegacyCameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        boolean cantOpen = false;
        // Catching Throwable covers the runtime error thrown when the camera is busy or
        // unavailable.
        try {
            camera = Camera.open();
        } catch (Throwable th) {
            cantOpen = true;
        }
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException e) {
            // Releases the camera if it cannot draw to the holder, so it is not held open without
            // a preview.
            Camera camera2 = camera;
            if (camera2 != null) {
                camera2.release();
            }
            camera = null;
            cantOpen = true;
        }
        // The message is the string at index 0 of the host's typed array. Duration 1 is
        // Toast.LENGTH_LONG, and no toast is shown without an activity.
        if (cantOpen && (BaseActivity) owner.selector.fragment.getActivity() != null) {
            BaseActivity activity = (BaseActivity) owner.selector.fragment.getActivity();
            TypedArray array = (owner.getActivity() != null ? owner.getActivity().getResources() : EIApplication.instance.getResources())
                .obtainTypedArray(owner.getLayoutId());
            String message = array.getString(0);
            array.recycle();
            Toast.makeText(activity, message, 1).show();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // The preview callback is cleared before stopping and releasing. Nulling the field makes
        // later startPreview or destroy calls do nothing.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Camera camera = this.camera;
        if (camera != null) {
            Camera.Parameters paraMeters = camera.getParameters();
            Display display = ((BaseActivity) owner.selector.fragment.getActivity()).getWindowManager().getDefaultDisplay();
            int displayWidth = display.getWidth();
            int displayHeight = display.getHeight();
            int previewWidth = displayWidth;
            int previewHeight = displayHeight;
            // Example: a 1080x1920 display gives a ratio of 1.777..., so the picture target is
            // 1280x2275.
            double displayRatio = (double) displayHeight / (double) displayWidth;
            List<Camera.Size> previewSizes = CameraCompat.getPreviewSizes(paraMeters);
            List<Camera.Size> pictureSizes = CameraCompat.getPictureSizes(paraMeters);
            // Without size lists from CameraCompat, the display size and the ratio-based picture
            // size are set unchecked.
            if (previewSizes == null || pictureSizes == null) {
                paraMeters.setPictureSize(1280, (int) (1280.0 * displayRatio));
                paraMeters.setPreviewSize(previewWidth, previewHeight);
            } else {
                Camera.Size previewSize = chooseSize(previewSizes, previewWidth, previewHeight);
                paraMeters.setPreviewSize(previewSize.width, previewSize.height);
                Camera.Size pictureSize = chooseSize(pictureSizes, 1280, (int) (1280.0 * displayRatio));
                paraMeters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            paraMeters.setPictureFormat(ImageFormat.JPEG);
            camera.setParameters(paraMeters);
            camera.startPreview();
        }
    }

    /**
     * The first pass considers only sizes whose width/height ratio is within 0.05 of the target
     * and keeps the one whose height is closest. If none qualify, the second pass ignores the
     * ratio. Ties go to the earlier entry because the comparison is strict. Example: for a
     * 1920x1080 target, 1920x1088 (ratio 1.765, height off by 8) beats 1280x720 (height off by
     * 360).
     */
    private static Camera.Size chooseSize(List<Camera.Size> sizes, int targetWidth, int targetHeight) {
        double targetRatio = ((double) targetWidth) / (double) targetHeight;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size s : sizes) {
            if (!(Math.abs(((double) s.width) / s.height - targetRatio) > 0.05d) && Math.abs(s.height - targetHeight) < bestDiff) {
                best = s;
                bestDiff = Math.abs(s.height - targetHeight);
            }
        }
        if (best == null) {
            double bestDiff2 = Double.MAX_VALUE;
            for (Camera.Size s2 : sizes) {
                if (Math.abs(s2.height - targetHeight) < bestDiff2) {
                    best = s2;
                    bestDiff2 = Math.abs(s2.height - targetHeight);
                }
            }
        }
        return best;
    }

    @Override
    public final void startPreview() {
        // Restarts the preview only on a camera that is already open.
        if (camera != null) {
            camera.startPreview();
        }
    }
}
