// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal;

import android.graphics.Bitmap;

/**
 * Turns a bitmap into frame bytes (BitmapConverter: through a YuvConverter).
 */
public interface BitmapToBytesConverter {
    byte[] convert(Bitmap bitmap);
}
