/*
 * Holds the state of an animated page for one point of interest: position, per-frame velocity,
 * frame countdown and its view. Subclasses supply update, reset and drawing. A page starts visible
 * and active at the origin, with 8 frames per move.
 */
package app.ui;

import android.graphics.Canvas;
import android.view.View;

public abstract class SlidingPage {
    protected boolean visible;
    protected PointOfInterest info;
    public int positionX;
    public int positionY;
    /**
     * Counts down the steps left in the current move; while it is positive, DistanceView steps the
     * page on each draw.
     */
    public int remainingFrames;
    public int frameCount;
    protected int velocityX;
    protected int velocityY;
    /**
     * targetPosition is the goal for positionX and lastPosition the goal for positionY;
     * DistancePage.reset derives the velocities from them.
     */
    public int targetPosition;
    public int lastPosition;
    int width;
    int index;
    public View view;
    public boolean active;

    protected SlidingPage(PointOfInterest poi2) {
        visible = true;
        positionX = 0;
        positionY = 0;
        remainingFrames = 0;
        frameCount = 8;
        velocityX = 0;
        velocityY = 0;
        targetPosition = 0;
        lastPosition = 0;
        active = true;
        info = poi2;
    }

    protected abstract void update();

    protected abstract void drawContent(Canvas canvas);

    protected abstract void reset();

    protected abstract void drawAt(Canvas canvas, float f, float f2);
}
