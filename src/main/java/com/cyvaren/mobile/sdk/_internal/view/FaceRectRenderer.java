// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.view;

import android.graphics.Rect;
import android.view.View;

/**
 * Shows the rectangle of a detected face.
 */
public interface FaceRectRenderer {
    View getView();

    void setFaceRect(Rect faceRect);

    void setFaceRectColor(int faceRectColor);

    void setFaceRectThickness(int faceRectThickness);

    int getFaceRectColor();

    int getFaceRectThickness();
}
