/*
 * Builds paints from ChartTheme for the default chart shape. Four branch paints take the primary
 * through quaternary colors, and each is handed to a GradientPaints. One bold, centered text paint
 * is also set up.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class DefaultShape extends Shape {

  private final Paint textPaint;
  private Paint branchPaint;
  public static DefaultShape instance;

  public DefaultShape() {
    super();

    // Flag 1 is Paint.ANTI_ALIAS_FLAG. Every paint in this constructor is created anti-aliased.
    this.branchPaint = new Paint(1);

    // ChartTheme.instance is created lazily before every read, so this constructor works even when
    // no theme was set. Only the first check can create it; later checks find it present.
    if(ChartTheme.instance == null){
      ChartTheme.instance = new ChartTheme();
    }
    this.branchPaint.setColor(ChartTheme.instance.primaryColor);
    if(ChartTheme.instance == null){
      ChartTheme.instance = new ChartTheme();
    }
    this.branchPaint.setStrokeWidth(ChartTheme.instance.primaryStrokeWidth);
    new GradientPaints(this.branchPaint);

    // branchPaint is replaced by a fresh paint for each color, so after the constructor the field
    // holds the quaternary-colored paint.
    this.branchPaint = new Paint(1);
    if(ChartTheme.instance == null){
      ChartTheme.instance = new ChartTheme();
    }
    this.branchPaint.setColor(ChartTheme.instance.secondaryColor);
    new GradientPaints(this.branchPaint);

    this.branchPaint = new Paint(1);
    if(ChartTheme.instance == null){
      ChartTheme.instance = new ChartTheme();
    }
    this.branchPaint.setColor(ChartTheme.instance.tertiaryColor);
    new GradientPaints(this.branchPaint);

    this.branchPaint = new Paint(1);
    if(ChartTheme.instance == null){
      ChartTheme.instance = new ChartTheme();
    }
    this.branchPaint.setColor(ChartTheme.instance.quaternaryColor);
    new GradientPaints(this.branchPaint);

    // main text paint 
    this.textPaint = new Paint(1);
    final Paint textPaintDisabled = new Paint(1);
    textPaintDisabled.setFilterBitmap(false);

    if(ChartTheme.instance == null){
      ChartTheme.instance = new ChartTheme();
    }
    this.textPaint.setColor(ChartTheme.instance.textColor);
    if(ChartTheme.instance == null){
      ChartTheme.instance = new ChartTheme();
    }
    this.textPaint.setStrokeWidth(ChartTheme.instance.textStrokeWidth);
    this.textPaint.setFakeBoldText(true);
    if(ChartTheme.instance == null){
      ChartTheme.instance = new ChartTheme();
    }
    // The theme's text size is scaled by MapPoints.MapPoint.defaultScale. For example, a size of
    // 12 with a scale of 2 gives 24 pixels.
    this.textPaint.setTextSize(ChartTheme.instance.textSize * MapPoints.MapPoint.defaultScale);
    // With CENTER alignment, the x passed to drawText marks the middle of the text rather than its
    // left edge.
    this.textPaint.setTextAlign(Paint.Align.CENTER);

    new Paint(this.textPaint);
  }

  @Override
  public final void draw(final Canvas canvas) {

  
  }

  
}
