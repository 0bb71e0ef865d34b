/*
 * Shows a live camera preview through the camera2 API on this view's surface holder. When the
 * surface is created, it scans the camera list for the first camera that is not front-facing and
 * has a stream configuration map. It fixes the surface to a preview size with the aspect ratio of
 * that camera's largest JPEG output, then opens the camera. The device state callback builds a
 * preview request aimed at the surface and creates a capture session, and PreviewSessionCallback
 * then starts the repeating request. The session, device, request, builder, handler and capture
 * callback are package fields shared with that callback. startPreview closes the session and then
 * the device, and surfaceDestroyed calls it.
 */
package app.ui;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Camera2Preview extends CameraPreview {
    private String cameraId;
    CameraCaptureSession captureSession;
    CameraDevice cameraDevice;
    CaptureRequest previewRequest;
    CaptureRequest.Builder requestBuilder;
    Handler backgroundHandler;
    private static final SparseIntArray orientations = new SparseIntArray();
    private final CameraDevice.StateCallback deviceCallback;
    CameraCaptureSession.CaptureCallback captureCallback;

    /**
     * Orders sizes by pixel area. Widening to long keeps both the products and their difference
     * from overflowing int, and Long.signum turns the difference into -1, 0 or 1.
     */
    private static final class AreaComparator implements Comparator<Size> {
        private AreaComparator() {
        }

        @Override
        public final int compare(Size lhs, Size rhs) {
            return Long.signum((((long) lhs.getWidth()) * ((long) lhs.getHeight())) - (((long) rhs.getWidth()) * ((long) rhs.getHeight())));
        }
    }

    static {
        orientations.append(0, 90);
        orientations.append(1, 0);
        orientations.append(2, 270);
        orientations.append(3, 180);
    }

    /**
     * Used when the view is built for a host fragment; the XML constructor below installs
     * identical callbacks.
     */
    public Camera2Preview(SensorFragment host) {
        super(host);
        deviceCallback = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                // Stores the device first, because PreviewSessionCallback checks this field and
                // gives up if it is null.
                cameraDevice = camera;
                try {
                    // Template 1 is CameraDevice.TEMPLATE_PREVIEW, and the only target is the
                    // holder's surface, which is also the session's only output.
                    requestBuilder = cameraDevice.createCaptureRequest(1);
                    requestBuilder.addTarget(holder.getSurface());
                    List<Surface> surfaces = new ArrayList<>();
                    surfaces.add(holder.getSurface());
                    cameraDevice.createCaptureSession(surfaces, new PreviewSessionCallback(Camera2Preview.this), null);
                } catch (CameraAccessException e) {
                    // If the request or session cannot be set up, the device is closed and the
                    // field cleared so that no later step uses a half-initialised camera.
                    camera.close();
                    cameraDevice = null;
                }
            }

            @Override
            public void onDisconnected(CameraDevice cameraDevice) {
                cameraDevice.close();
                Camera2Preview.this.cameraDevice = null;
            }

            @Override
            public void onError(CameraDevice cameraDevice, int error) {
                cameraDevice.close();
                Camera2Preview.this.cameraDevice = null;
            }
        };
        captureCallback = new PreviewCaptureCallback();
    }

    /**
     * Constructor used for layout inflation; it needs the same device callback as the fragment
     * constructor.
     */
    public Camera2Preview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        deviceCallback = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                cameraDevice = camera;
                try {
                    requestBuilder = cameraDevice.createCaptureRequest(1);
                    requestBuilder.addTarget(holder.getSurface());
                    List<Surface> surfaces = new ArrayList<>();
                    surfaces.add(holder.getSurface());
                    cameraDevice.createCaptureSession(surfaces, new PreviewSessionCallback(Camera2Preview.this), null);
                } catch (CameraAccessException e) {
                    camera.close();
                    cameraDevice = null;
                }
            }

            @Override
            public void onDisconnected(CameraDevice cameraDevice) {
                cameraDevice.close();
                Camera2Preview.this.cameraDevice = null;
            }

            @Override
            public void onError(CameraDevice cameraDevice, int error) {
                cameraDevice.close();
                Camera2Preview.this.cameraDevice = null;
            }
        };
        captureCallback = new PreviewCaptureCallback();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Size largest;
        int width = holder.getSurfaceFrame().width();
        int height = holder.getSurfaceFrame().height();
        FragmentActivity activity = owner.getActivity();
        CameraManager manager = (CameraManager) activity.getSystemService("camera");
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = (Integer) characteristics.get(CameraCharacteristics.LENS_FACING);
                // LENS_FACING 0 is LENS_FACING_FRONT, so front cameras are skipped. A camera that
                // does not report its facing is still accepted.
                if (facing == null || facing.intValue() != 0) {
                    StreamConfigurationMap map = (StreamConfigurationMap) characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map != null) {
                        int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                        int rotation = ((Integer) characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)).intValue();
                        // Sensor turned a quarter against the display: width and height trade places
                        boolean swappedDimensions = false;
                        // Example: display rotation 0 (natural orientation) with sensor
                        // orientation 90 gives swapped dimensions, so a 1080x1920 surface is
                        // treated as 1920x1080 when choosing a size.
                        switch (displayRotation) {
                            case 0:
                            case 2:
                                if (rotation == 90 || rotation == 270) {
                                    swappedDimensions = true;
                                }
                                break;
                            case 1:
                            case 3:
                                if (rotation == 0 || rotation == 180) {
                                    swappedDimensions = true;
                                }
                                break;
                            default:
                                break;
                        }
                        Point displaySize = new Point();
                        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
                        int rotatedPreviewWidth = width;
                        int rotatedPreviewHeight = height;
                        int maxPreviewWidth = displaySize.x;
                        int maxPreviewHeight = displaySize.y;
                        if (swappedDimensions) {
                            rotatedPreviewWidth = height;
                            rotatedPreviewHeight = width;
                            maxPreviewWidth = displaySize.y;
                            maxPreviewHeight = displaySize.x;
                        }
                        // Preview bounds are capped at 1920x1080 whatever the display size.
                        if (maxPreviewWidth > 1920) {
                            maxPreviewWidth = 1920;
                        }
                        if (maxPreviewHeight > 1080) {
                            maxPreviewHeight = 1080;
                        }
                        // Sizes are matched to the aspect ratio of the largest JPEG output.
                        largest = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new AreaComparator());
                        Size previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), rotatedPreviewWidth, rotatedPreviewHeight, maxPreviewWidth, maxPreviewHeight, largest);
                        holder.setFixedSize(previewSize.getWidth(), previewSize.getHeight());
                        // Setting cameraId only here means the open step below runs only after a
                        // suitable camera was found.
                        cameraId = id;
                        break;
                    }
                }
            }
        } catch (CameraAccessException | NullPointerException e) {
        }
        // Any camera access error or null characteristic during the scan is swallowed, and no
        // camera is opened when none qualified.
        if (cameraId == null) {
            return;
        }
        try {
            ((CameraManager) owner.getActivity().getSystemService("camera")).openCamera(cameraId, deviceCallback, backgroundHandler);
        } catch (CameraAccessException e2) {
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the session and the device when the surface goes away.
        startPreview();
    }

    @Override
    public final void startPreview() {
        // The session is closed before the device it belongs to. Nulling both makes repeated calls
        // do nothing.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Keeps choices no larger than maxWidth by maxHeight whose height equals width*h/w (integer
     * division) for the reference aspect. Among those at least width by height it returns the
     * smallest area, otherwise the largest smaller one, otherwise choices[0]. Example: aspect
     * 4000x3000 with a request of 1920x1080: 1440x1080 matches, since 1440*3000/4000 = 1080, but
     * it is narrower than 1920. If no matching size is big enough, 1440x1080 is returned as the
     * largest small one.
     */
    private static Size chooseOptimalSize(Size[] choices, int width, int height, int maxWidth, int maxHeight, Size aspect) {
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        int w = aspect.getWidth();
        int h = aspect.getHeight();
        for (Size option : choices) {
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight && option.getHeight() == (option.getWidth() * h) / w) {
                if (option.getWidth() < width || option.getHeight() < height) {
                    notBigEnough.add(option);
                } else {
                    bigEnough.add(option);
                }
            }
        }
        if (bigEnough.size() > 0) {
            return (Size) Collections.min(bigEnough, new AreaComparator());
        }
        if (notBigEnough.size() > 0) {
            return (Size) Collections.max(notBigEnough, new AreaComparator());
        }
        // Falls back to the first size even if its ratio differs. An empty array throws here.
        return choices[0];
    }
}
