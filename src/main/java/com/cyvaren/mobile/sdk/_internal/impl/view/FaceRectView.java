/*
 * Transparent overlay that outlines a face area with a stroked rectangle and exposes itself
 * through FaceRectDisplay. Colour starts as red and thickness as 5 dp converted to pixels. Setters
 * store the value, update the shared paint and request a redraw. onDraw outlines the rectangle
 * only when it is set and non-empty.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.cyvaren.mobile.sdk._internal.view.FaceRectDisplay;
import com.cyvaren.mobile.sdk._internal.view.ViewUtils;

import javax.inject.Inject;

public class FaceRectView extends View implements FaceRectDisplay {

    private static final int DEFAULT_THICKNESS = 5;

    private final Object drawLock = new Object();
    private int faceRectColor = Color.RED;
    private int faceRectThickness;

    Paint paint = new Paint();
    private Rect faceRect;

    @Inject
    public FaceRectView(Context context) {
        super(context);
        // Converted once here, so the default is in pixels like values later passed to
        // setFaceRectThickness.
        faceRectThickness = ViewUtils.dpToPx(context, DEFAULT_THICKNESS);

        initPaint();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setFaceRect(Rect faceRect) {
        this.faceRect = faceRect;
        // invalidate must be called on the UI thread, whereas the colour and thickness setters use
        // postInvalidate, which may be called from any thread.
        invalidate();
    }

    @Override
    public void setFaceRectColor(int faceRectColor) {
        this.faceRectColor = faceRectColor;
        paint.setColor(faceRectColor);
        postInvalidate();
    }

    @Override
    public void setFaceRectThickness(int faceRectThickness) {
        this.faceRectThickness = faceRectThickness;
        // Taken as pixels directly, with no dp conversion.
        paint.setStrokeWidth(faceRectThickness);
        postInvalidate();
    }

    @Override
    public int getFaceRectColor() {
        return faceRectColor;
    }

    @Override
    public int getFaceRectThickness() {
        return faceRectThickness;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (drawLock) {
            // isEmpty is true when the width or height is zero or negative, so such rectangles are
            // not drawn.
            if (faceRect != null && !faceRect.isEmpty()) {
                canvas.drawRect(faceRect, paint);
            } else {
                canvas.drawColor(Color.TRANSPARENT);
            }
        }
    }

    private void initPaint() {
        paint.setColor(faceRectColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(faceRectThickness);
    }
}
