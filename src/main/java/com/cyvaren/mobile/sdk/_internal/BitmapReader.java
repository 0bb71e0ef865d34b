// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal;

import android.graphics.Bitmap;
import com.cyvaren.kmc.ken.engines.data.Image;

public interface BitmapReader {
    /** The image's bitmap, read from its file when it has only one. */
    PreparedImage createHandle(Image image);

    interface PreparedImage {
        Bitmap getBitmap();

        /** Frees the bitmap if the handle read it; true when it did. */
        boolean releaseBitmap();
    }
}
