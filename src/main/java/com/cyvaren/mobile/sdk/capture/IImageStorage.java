// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture;

import android.graphics.Bitmap;

/**
 * Holds captured images by key between the capture and extraction screens
 * (ApplicationContextImageStore, ContextImageStorage).
 */
public interface IImageStorage {
    void setImage(Bitmap image, String key);

    Bitmap getImage(String key);

    Bitmap removeImage(String key);
}
