// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * Posted with the image once one has been captured.
 */
public class ImageCapturedBusEvent {
    public final Image image;

    public ImageCapturedBusEvent(Bitmap bitmap) {
        this.image = new Image(bitmap);
    }
}
