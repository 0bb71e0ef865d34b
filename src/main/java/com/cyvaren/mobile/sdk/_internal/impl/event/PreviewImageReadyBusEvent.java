// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/**
 * One NV21 preview frame of the camera, with its size, the display rotation in degrees and, for
 * video, the state the frame was taken in.
 */
public class PreviewImageReadyBusEvent {
    /** Whether the capture was ready when the frame was taken, and whether the frame is to be ignored. */
    public static class State {
        public final boolean ready;
        public final boolean ignored;

        public State(boolean ready, boolean ignored) {
            this.ready = ready;
            this.ignored = ignored;
        }
    }

    public final byte[] imageData;
    public final int width;
    public final int height;
    public final int rotation;
    public final State state;

    private Bitmap bitmap;

    public PreviewImageReadyBusEvent(byte[] imageData, int width, int height, int rotation, State state) {
        this.imageData = imageData;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.state = state;
    }

    /**
     * The frame as a bitmap, turned by the rotation when rotated is true. The decoded frame is kept,
     * so later calls don't decode it again.
     */
    public Bitmap getBitmap(boolean rotated) {
        synchronized (this) {
            if (bitmap == null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                new YuvImage(imageData, ImageFormat.NV21, width, height, null)
                        .compressToJpeg(new Rect(0, 0, width, height), 100, out);
                byte[] jpeg = out.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            }
        }
        if (!rotated || rotation % 360 == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
