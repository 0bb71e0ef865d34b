/*
 * Draws a single Path with its Paint. The path starts empty and the paint starts null, so nothing
 * is drawn until a caller assigns a paint.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * @see ShapeLayer2
 */
public final class PathShape extends Shape {

  public Paint paint;
  public Path path;

  public PathShape(){
    super();
    this.path = new Path();
  }

  @Override
  public final void draw(final Canvas canvas) {
    if(this.paint != null && this.path != null){
      canvas.drawPath(this.path, this.paint);
    }
  }
}
