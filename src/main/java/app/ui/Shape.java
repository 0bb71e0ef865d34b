/*
 * Base type for anything that paints itself onto a Canvas.
 */
package app.ui;

import android.graphics.Canvas;

/**
 * @see ShapeLayer2
 */
public abstract class Shape {

  public abstract void draw(Canvas canvas);
}
