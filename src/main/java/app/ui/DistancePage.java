/*
 * A sliding page that shows one point of interest's distance card. It creates a DistanceView and
 * forwards update and draw calls to it. reset spreads the move to targetPosition and lastPosition
 * over frameCount frames. advance, which the view calls while frames remain, steps the position
 * and sets the view's tilt angle.
 */
package app.ui;

import android.graphics.Canvas;

public final class DistancePage extends SlidingPage {
    public DistancePage(SensorFragment host, PointOfInterest poi2) {
        super(poi2);
        view = new DistanceView(host, poi2, this);
    }

    @Override
    protected final void update() {
        ((DistanceView)view).updateDistance();
    }

    @Override
    protected final void reset() {
        // Integer division drops the remainder: a move from 0 to 100 over 8 frames steps 12 per
        // frame and stops at 96. A frameCount of 0 throws ArithmeticException.
        remainingFrames = frameCount;
        velocityX = (targetPosition - positionX) / remainingFrames;
        velocityY = (lastPosition - positionY) / remainingFrames;
    }

    /**
     * The tilt grows with the card's distance from the screen centre, scaled so that a distance of
     * centerX gives 55 degrees. Example: centerX 540, width 176, positionX 0 gives
     * |540-88-0|/540*55, about 46 degrees.
     */
    public final void advance() {
        positionX += velocityX;
        positionY += velocityY;
        remainingFrames--;
        ((DistanceView)view).rotationAngle = (((float) Math.abs((info.ar.centerX - (width / 2)) - positionX)) / ((float) info.ar.centerX)) * 55.0f;
    }

    @Override
    protected final void drawContent(Canvas canvas) {
        ((DistanceView)view).drawCard(canvas, (float) positionX, (float) positionY);
    }

    @Override
    protected final void drawAt(Canvas canvas, float x, float y) {
        ((DistanceView)view).drawCard(canvas, x, y);
    }
}
