// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal;

import android.graphics.Bitmap;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

public interface BitmapLoader {
    /** A bitmap of the image, decoded or scaled down to about the given size. */
    Bitmap loadBitmap(Image image, int width, int height) throws KmcException;
}
