// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.detection;

import android.graphics.Bitmap;
import android.graphics.Point;
import java.util.Vector;

/**
 * Page detection on preview frames.
 */
public interface ReaderSession {
    /** Looks for a page in the frame; true when one was found. */
    boolean detect(byte[] imageData, int imageFormat, int width, int height);

    /** The four corners of the page last found. */
    Vector<Point> getCorners();

    /** The frame the page was last found in. */
    Bitmap getProcessedImage();

    /** The detection threshold, 1 to 99. */
    void setThreshold(int threshold);
}
