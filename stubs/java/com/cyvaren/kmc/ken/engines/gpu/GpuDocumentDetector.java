// Stands in for the kmc capture SDK's GPU document detector (com.cyvaren.kmc.ken.engines.gpu), which no
// registry serves: the debugging detector has none, so it gives no processed image.
package com.cyvaren.kmc.ken.engines.gpu;

import android.graphics.Bitmap;

public class GpuDocumentDetector {
    public Bitmap getBitmap(int rotation) { return null; }
}
