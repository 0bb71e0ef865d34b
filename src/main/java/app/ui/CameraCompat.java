package app.ui;

import android.hardware.Camera;
import android.view.SurfaceView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Camera compatibility helper that calls optional camera and surface view methods through reflection.
 */
@SuppressWarnings("deprecation")
public final class CameraCompat {

    /**
     * Stays null when the platform lacks this method, so getPictureSizes returns null instead of
     * failing.
     */
    private static Method pictureSizesMethod;
    static {
        try {
            // Looked up once at class load, so each call pays only for the invoke.
            pictureSizesMethod = Camera.Parameters.class.getMethod("getSupportedPictureSizes");
        } catch (NoSuchMethodException nsme) {
            //Nothing to do here.
        }
    }

    private static Method previewSizesMethod;
    static {
        try {
            previewSizesMethod = Camera.Parameters.class.getMethod("getSupportedPreviewSizes");
        } catch (NoSuchMethodException nsme) {
            //Nothing to do here.
        }
    }

    private static Method zOrderMediaOverlayMethod;
    static {
        try {
            // The parameter is a primitive boolean, so the lookup must use boolean.class;
            // Boolean.class would not match it.
            zOrderMediaOverlayMethod = SurfaceView.class.getMethod("setZOrderMediaOverlay",
                    boolean.class);
        } catch (NoSuchMethodException nsme) {
            //Nothing to do here.
        }
    }

    /**
     * Get supported picture sizes from camera.
     *
     * @return a list of sizes, or null if the method is not available.
     */
    public static List<Camera.Size> getPictureSizes(final Camera.Parameters parameters) {
        try {
            if (null != pictureSizesMethod) {
                // The cast is unchecked because invoke returns Object.
                return (List<Camera.Size>) pictureSizesMethod.invoke(parameters);
            }
        } catch (InvocationTargetException ite) {
            /*
             Unwrap the actual critical exception.
             Unwrap RuntimeException, Error, or if checked exception detected
             wrap as RuntimeException.  This allows a method implementation to
             have the same behavior for the checked exception than if it was
             invoked without Java reflection.
              */
            final Throwable cause = ite.getCause();
            // Rethrowing the cause lets callers see the same exception a direct call would throw.
            if (cause instanceof RuntimeException)
                throw(RuntimeException)cause;
            if (cause instanceof Error)
                throw(Error)cause;
            // A checked cause is wrapped, with the InvocationTargetException kept as the cause.
            throw new RuntimeException(ite);
        } catch (IllegalAccessException ie) {
            // Nothing to do.
        }
        // Reached when the method is absent or not accessible, so callers must handle null.
        return null;
    }

    /**
     * Get supported preview sizes from camera.
     *
     * @return A list of preview sizes, or null if the method is not available.
     */
    public static List<Camera.Size> getPreviewSizes(final Camera.Parameters parameters) {
        try {
            if (null != previewSizesMethod) {
                return (List<Camera.Size>) previewSizesMethod.invoke(parameters);
            }
        } catch (InvocationTargetException ite) {
            /*
             Unwrap the actual critical exception.
              Unwrap RuntimeException, Error, or if checked exception detected
             wrap as RuntimeException.  This allows a method implementation to
             have the same behavior for the checked exception than if it was
             invoked without Java reflection.
              */
            final Throwable cause = ite.getCause();
            if (cause instanceof RuntimeException)
                throw(RuntimeException)cause;
            if (cause instanceof Error)
                throw(Error)cause;
            throw new RuntimeException(ite);
        } catch (IllegalAccessException ie) {
            // Nothing to do.
        }
        return null;
    }

    /**
     *  Indicates whether the surface must be put above another surface by Z-ordering.
     *
     * @param isMediaOverlay If true the surface will be placed over another surface.
     *                       Otherwise it will be placed in the default Z-order.
     * @param surfaceView The surface view for whom Z-ordering should be modified on.
     */
    public static void setZOrderMediaOverlay(boolean isMediaOverlay, final SurfaceView surfaceView) {
        try {
            if (null != zOrderMediaOverlayMethod) {
                // isMediaOverlay is boxed to pass through invoke; when the method is absent,
                // nothing happens.
                zOrderMediaOverlayMethod.invoke(surfaceView, isMediaOverlay);
            }
        } catch (InvocationTargetException ite) {
            /*
             Unwrap the actual critical exception.
              Unwrap RuntimeException, Error, or if checked exception detected
             wrap as RuntimeException.  This allows a method implementation to
             have the same behavior for the checked exception than if it was
             invoked without Java reflection.
              */
            final Throwable cause = ite.getCause();
            if (cause instanceof RuntimeException)
                throw(RuntimeException)cause;
            if (cause instanceof Error)
                throw(Error)cause;
            throw new RuntimeException(ite);
        } catch (IllegalAccessException ie) {
            // Nothing to do.
        }
    }

}
