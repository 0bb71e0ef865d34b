package app.ui;

import android.graphics.Canvas;

import java.util.List;

public abstract class ShapeLayer2 {

  /**
   * This may be null until a subclass sets it, and getShapes returns the list itself.
   */
  protected List<Shape> shapes;

  public List<Shape> getShapes() {
    return this.shapes;
  }
  
  /**
   * The base implementation draws nothing.
   */
  public void draw(Canvas canvas) {};
  
}
