// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.detection;

import android.graphics.Bitmap;

/**
 * A still image as a frame.
 */
public class BitmapFrame implements Frame {
    protected final Bitmap _bitmap;

    public BitmapFrame(Bitmap bitmap) {
        _bitmap = bitmap;
    }
}
