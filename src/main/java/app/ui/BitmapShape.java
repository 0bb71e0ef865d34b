/*
 * Draws a bitmap on a canvas at a movable position. The origin is fixed at zero. Nothing is drawn
 * while the bitmap is null.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class BitmapShape extends Shape{

  public Bitmap bitmap;
  private CustomTabsManager.NavigationListener.FloatPoint origin;
  public CustomTabsManager.NavigationListener.FloatPoint position;
  private Paint paint;

  public BitmapShape(){
    super();
    this.origin = new CustomTabsManager.NavigationListener.FloatPoint(0, 0);
    this.position = new CustomTabsManager.NavigationListener.FloatPoint(0, 0);
    this.paint = new Paint();
  }

  @Override
  public final void draw(final Canvas canvas) {
    if(this.bitmap != null){
      // The canvas is saved before the translation and restored after it, so the offset does not
      // shift shapes drawn later on the same canvas.
      canvas.save();
      canvas.translate(this.position.x, this.position.y);
      canvas.drawBitmap(this.bitmap, this.origin.x, this.origin.y, this.paint);
      canvas.restore();
    }
  }
}
