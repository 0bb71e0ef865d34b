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
   * The base implementation draws nothing; it only applies the layer's canvas transform, which
   * the shapes drawn after it then share.
   */
  public void draw(Canvas canvas) { applyCanvasTransform(canvas); };

  /**
   * Moves the canvas origin for this layer's shapes; the base leaves the canvas as it is.
   */
  public void applyCanvasTransform(Canvas canvas) {}
  
}
