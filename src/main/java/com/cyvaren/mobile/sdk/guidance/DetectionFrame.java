/*
 * Base frame whose getters return null bounds, null guidance and zero size; RotatedDetectionFrame
 * overrides all four.
 */
package com.cyvaren.mobile.sdk.guidance;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

class DetectionFrame {
    public DetectionFrame() {}

    public BoundingTetragon getBounds() {
        return null;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public Guidance getGuidance() {
        return null;
    }
}
