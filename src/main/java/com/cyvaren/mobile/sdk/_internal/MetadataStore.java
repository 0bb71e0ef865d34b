// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal;

import android.graphics.Rect;
import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * Metadata kept per image id.
 */
public interface MetadataStore {
    void setMimeType(String imageId, Image.ImageMimeType imageMimeType);

    Image.ImageMimeType getMimeType(String imageId);

    void setDpi(String imageId, int dpi);

    int getDpi(String imageId);

    Image.OutputColor getOutputColor(String imageId);

    void setOutputColor(String imageId, Image.OutputColor outputColor);

    Rect getCropRect(String imageId);

    void setCropRect(String imageId, Rect cropRect);
}
