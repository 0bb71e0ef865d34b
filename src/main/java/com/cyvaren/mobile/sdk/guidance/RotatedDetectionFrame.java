/*
 * Presents one detection result in a rotated orientation. Width, height and bounds are turned by a
 * multiple of 90 degrees relative to the source frame, and guidance comes from
 * DetectionResultGuidance. Each value is computed on first request and cached in its field, so
 * later calls return the same objects.
 */
package com.cyvaren.mobile.sdk.guidance;

import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DetectionResult;

class RotatedDetectionFrame extends DetectionFrame {
    private final DetectionResult result;

    private final int _width;

    private final int _height;

    private final int rotationDegrees;

    private Point size;

    private BoundingTetragon bounds;

    private Guidance guidance;


    public RotatedDetectionFrame(DetectionResult result, int width, int height, int rotationDegrees) {
        // Only the remainder is checked, so values such as 450 pass here but make getBounds throw
        // in toRotation.
        if (rotationDegrees % 90 != 0) {
            throw new IllegalArgumentException();
        }

        this.result = result;
        this.rotationDegrees = rotationDegrees;

        _width = width;
        _height = height;
    }


    @Override
    public int getWidth() {
        if (size == null) {
            size = computeSize();
        }

        return size.x;
    }


    @Override
    public int getHeight() {
        if (size == null) {
            size = computeSize();
        }

        return size.y;
    }


    @Override
    public BoundingTetragon getBounds() {
        if (bounds == null) {
            bounds = computeBounds();
        }

        return bounds;
    }


    @Override
    public Guidance getGuidance() {
        if (guidance == null) {
            guidance = new DetectionResultGuidance(result);
        }

        return guidance;
    }


    private BoundingTetragon computeBounds() {
        BoundingTetragon b = result.getBounds();

        if (rotationDegrees == 0) {
            return b;
        }

        // A clone is rotated rather than the tetragon the result returned; rotate takes the
        // unrotated source width and height.
        b = b.clone();
        b.rotate(_width, _height, toRotation(rotationDegrees));

        return b;
    }


    private Point computeSize() {
        return rotateSize(_width, _height, rotationDegrees);
    }


    private static Point rotateSize(int width, int height, int rotationDegrees) {
        // Example: 1920 x 1080 at 90 degrees gives 1080 x 1920; at 0 or 180 degrees the size is
        // unchanged.
        boolean landscape = rotationDegrees % 180 == 0;
        return new Point(landscape ? width : height, landscape ? height : width);
    }


    private static BoundingTetragon.Rotation toRotation(int rotationDegrees) {
        switch (rotationDegrees) {
            // Zero never reaches this switch, because computeBounds returns early for it.
            case 0:
                throw new IllegalArgumentException();
            case 90:
                return BoundingTetragon.Rotation.RIGHT;
            case 180:
                return BoundingTetragon.Rotation.FLIP;
            case 270:
                return BoundingTetragon.Rotation.LEFT;
            default:
                throw new IllegalArgumentException();
        }
    }
}
