/*
 * Draws a centred rectangular capture frame: a stroked border plus four filled rectangles that
 * mask the area around it. Frame settings arrive as FrameChangedEvent objects on the bus, which
 * the view listens to only while it is attached to a window. Each event is applied on the main
 * thread: the frame is copied into previousFrame, both paint colours are set, the rectangles are
 * rebuilt and the view is invalidated. onSizeChanged rebuilds the rectangles for the new size.
 * onDraw compares the frame with previousFrame so that values changed on the frame object since
 * the last event are applied before drawing.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cyvaren.kmc.kui.uicontrols.data.ImageCaptureFrame;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.event.FrameChangedEvent;

import java.util.ArrayList;

import com.squareup.otto.Subscribe;
import javax.inject.Inject;

public class CaptureFrameView extends View {
/**
 * Must be injected before the view is attached, because onAttachedToWindow registers with it.
 */
@Inject
IBus _bus = null;
private Rect frameRect;
private Paint borderPaint = new Paint();
private Paint outerPaint = new Paint();
private ArrayList<Rect> maskRects = new ArrayList<>();

private ImageCaptureFrame frame;
/**
 * Copy of the frame values last applied to the paints and rectangles; onDraw compares the frame
 * against it to detect changes.
 */
private ImageCaptureFrame previousFrame;

@Inject
public CaptureFrameView(Context context) {
    super(context);
    borderPaint.setStyle(Paint.Style.STROKE);
    outerPaint.setStyle(Paint.Style.FILL);
    
    previousFrame = new ImageCaptureFrame();
}

@Override
protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    _bus.register(this);
}

@Override
protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    _bus.unregister(this);
}

@Subscribe
public void onCaptureFrameChanged(final FrameChangedEvent event) {
    // The event may come off the main thread, so the update and redraw are posted to the main looper.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
            frame = event.frame;
            if (frame != null) {
                saveFrameState();
                updatePaintColors();
                // A null frame skips these steps and leaves frame null, so onDraw then draws
                // nothing.
                updateFrameRects();
            }
            invalidate();
        }
    });

}

private void saveFrameState() {
    previousFrame.setFrameBorderColor(frame.getFrameBorderColor());
    previousFrame.setFrameBorderWidth(frame.getFrameBorderWidth());
    previousFrame.setFrameHeight(frame.getFrameHeight());
    previousFrame.setFrameWidth(frame.getFrameWidth());
    previousFrame.setFrameOuterColor(frame.getFrameOuterColor());
}

private void updatePaintColors() {
    borderPaint.setColor(frame.getFrameBorderColor());
    outerPaint.setColor(frame.getFrameOuterColor());
}

private void updateFrameRects() {
    if (frame == null) {
        return;
    }
    final int frameWidth = frame.getFrameWidth();
    final int frameHeight = frame.getFrameHeight();
    final int halfBorderWidth = frame.getFrameBorderWidth()/2;

    final int w = getWidth();
    final int h = getHeight();

    // Example: a 1000x800 view with a 600x400 frame and border width 10 gives frameRect
    // (200,200,800,600) and halfBorderWidth 5, so the masks are (0,0,1000,195), (0,605,1000,800),
    // (0,195,195,605) and (805,195,1000,605).
    final int left = (w - frameWidth)/2;
    final int top = (h - frameHeight)/2;
    final int right = left + frameWidth;
    final int bottom = top + frameHeight;

    frameRect = new Rect(left, top, right, bottom);

    if (maskRects.size() > 0) {
        maskRects.clear();
    }
    // Above, below, left of and right of the frame, outside its border
    maskRects.add(new Rect(0, 0, w, top - halfBorderWidth));
    maskRects.add(new Rect(0, bottom + halfBorderWidth, w, h));
    maskRects.add(new Rect(0, top - halfBorderWidth, left - halfBorderWidth, bottom + halfBorderWidth));
    maskRects.add(new Rect(right + halfBorderWidth, top - halfBorderWidth, w, bottom + halfBorderWidth));

    // The stroke is centred on frameRect's edges, so half its width falls outside the frame, which
    // is exactly where the masks stop.
    borderPaint.setStrokeWidth(frame.getFrameBorderWidth());
}

// Applies any difference between the current frame and the last saved state; true if one was found
private boolean hasFrameChanged() {
    boolean result = false;
    
    
    // The non-short-circuit | evaluates every comparison; only a size or border-width change
    // rebuilds the rectangles, while a colour change alone just updates the paints.
    result |= (frame.getFrameBorderWidth() != previousFrame.getFrameBorderWidth()) |
              (frame.getFrameHeight() != previousFrame.getFrameHeight()) |
              (frame.getFrameWidth() != previousFrame.getFrameWidth()) ;
    
    if (result) {
        updateFrameRects();
    }
    
    if ((frame.getFrameBorderColor() != previousFrame.getFrameBorderColor()) |
        (frame.getFrameOuterColor() != previousFrame.getFrameOuterColor()) 
        ) {
        updatePaintColors();
        result = true;
    }

    return result;
}

@Override
protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    updateFrameRects();
}

@Override
protected void onDraw(Canvas canvas) {
    if (frame == null) {
        return;
    }
    
    if (hasFrameChanged()) {
        // Re-saving makes the next draw compare against the values just applied, so unchanged
        // frames do no extra work.
        saveFrameState();
    }

    if (maskRects.size() > 0) {
        for (Rect r : maskRects) {
            canvas.drawRect(r, outerPaint);
        }
    }
    if (frameRect != null) {
        canvas.drawRect(frameRect, borderPaint);
    }

}
}
