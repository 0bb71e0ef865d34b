/*
 * Holds the scaling state of a chart and turns a data range into pixel positions. The constructor
 * sets the pixel size and paddings from a density factor. layout() then derives per-axis scales, a
 * pixel origin, a scroll pivot and vertical bounds from minX..maxX and minY..maxY. It also stores
 * tick lists from computeTicks and the label arrays in the shared GraphAxes and AxisRenderer
 * instances, creating either one when it is null. The min/max fields and labels must be set before
 * layout() runs, because the scales divide by the two ranges.
 */
package app.ui;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public final class ChartLayout {
   /**
    * Each attrN constant equals its own index N into attrIds, so attrIds[attrN] picks the matching
    * entry of the 18-element array.
    */
   public static final class Attrs {
      public static final int attr0 = 0;
      public static final int attr1 = 1;
      public static final int attr10 = 10;
      public static final int attr11 = 11;
      public static final int attr12 = 12;
      public static final int attr13 = 13;
      public static final int attr14 = 14;
      public static final int attr15 = 15;
      public static final int attr16 = 16;
      public static final int attr17 = 17;
      public static final int attr2 = 2;
      public static final int attr3 = 3;
      public static final int attr4 = 4;
      public static final int attr5 = 5;
      public static final int attr6 = 6;
      public static final int attr7 = 7;
      public static final int attr8 = 8;
      public static final int attr9 = 9;
      public static final int[] attrIds = new int[] {
         2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 
         2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103};
   }

   /**
    * Shared static slot; no code in this class assigns it.
    */
   public static ChartLayout instance;
   public float bottomPadding;
   public float lowerBound;
   public float upperBound;
   private float density;
   public float maxX;
   public float maxY;
   public float minX;
   public float minY;
   public float originX;
   public float originY;
   public float scrollOffset;
   public float sidePadding;
   public float xLabelSpace;
   public String[] xLabels;
   public String[] yLabels;
   public float scaleX;
   public float scaleY;
   public float pivotY;
   public String timeFormat;
   public int widthPx;
   public int heightPx;
   public int selectedIndex;
   // The most labels one series brought so far (ErrorSink sizes the x labels to it; RequestFactory resets it).
   public int labelCount;
   public boolean initialized;
   public CustomTabsManager.NavigationListener.FloatPoint origin;
   public CustomTabsManager.NavigationListener.FloatPoint topLeft;
   public SparseIntArray styleMap;
   private float topPadding;

   /**
    * The density starts at 1 but is replaced by MapPoints.MapPoint.defaultScale, and every size is
    * then multiplied by it; with a density of 2 the chart is 1400 by 800 px with 20 px side
    * padding.
    */
   public ChartLayout() {
      this.density = 1.0F;
      this.timeFormat = "HH:mm";
      this.density = MapPoints.MapPoint.defaultScale;
      this.widthPx = (int)(700.0F * this.density);
      this.heightPx = (int)(400.0F * this.density);
      this.sidePadding = 10.0F * this.density;
      this.topPadding = 10.0F * this.density;
      this.xLabelSpace = 30.0F * this.density;
      this.bottomPadding = 15.0F * this.density;
      this.scrollOffset = 0.0F;
      this.initialized = false;
   }

   public void layout() {
      this.originX = 0.0F;
      this.originY = 0.0F;
      // Pixels per x unit, measured over the width left after two side paddings and the label
      // space. For example, 700 - 20 - 30 = 650 px over a range of 0..10 gives 65. Equal minX and
      // maxX divide by zero and produce infinity or NaN.
      this.scaleX = ((float)this.widthPx - this.sidePadding * 2.0F - this.xLabelSpace) / (this.maxX - this.minX);
      // The same for y: 400 - 20 - 15 = 365 px spread over maxY - minY.
      this.scaleY = ((float)this.heightPx - this.topPadding * 2.0F - this.bottomPadding) / (this.maxY - this.minY);
      this.originX = this.minX * this.scaleX;
      this.originY = this.minY * this.scaleY;
      // Shifts the origin by the side padding plus the label space, so that minX lands at that
      // inset rather than at the edge.
      this.originX = this.originX - (this.sidePadding + this.xLabelSpace);
      this.originY -= this.topPadding + this.bottomPadding;
      // Moves the pivot by the scroll offset expressed in pixels; the initialization block below
      // may overwrite it.
      this.pivotY = this.originY - this.scrollOffset * this.scaleY;
      this.origin = new CustomTabsManager.NavigationListener.FloatPoint(this.originX, this.originY);
      // The top-left corner sits maxY scaled units away from the origin on the y axis.
      this.topLeft = new CustomTabsManager.NavigationListener.FloatPoint(this.originX, this.originY - this.maxY * this.scaleY);
      this.upperBound = -this.topPadding - this.bottomPadding;
      this.lowerBound = this.topPadding - this.heightPx;

      if(GraphAxes.instance == null) {
         GraphAxes.instance = new GraphAxes();
      }

      // The x axis passes true, which drops the extra tick above max and trims a last tick that
      // misses min.
      GraphAxes.instance.values = computeTicks(this.minX, this.maxX, true);
      if(AxisRenderer.instance == null) {
         AxisRenderer.instance = new AxisRenderer();
      }

      AxisRenderer.instance.values = computeTicks(this.minY, this.maxY, false);
      if(GraphAxes.instance == null) {
         GraphAxes.instance = new GraphAxes();
      }

      GraphAxes.instance.labels = this.xLabels;
      if(AxisRenderer.instance == null) {
         AxisRenderer.instance = new AxisRenderer();
      }

      AxisRenderer.instance.pathLabels = this.yLabels;
      // Runs until the first layout whose y range spans zero. That call pins the pivot to originY
      // and sets initialized, so later calls keep the scrolled pivot from the earlier step. Until
      // then the pivot is reset on every call to -(topPadding + bottomPadding).
      if(!this.initialized) {
         if(this.maxY > 0.0F && this.minY < 0.0F) {
            this.initialized = true;
            this.pivotY = this.originY;
         } else {
            this.pivotY = -this.topPadding - this.bottomPadding;
         }
      }

      if(ChartTheme.instance == null) {
         ChartTheme.instance = new ChartTheme();
      }

      float lineWidth = ChartTheme.instance.lineWidth;
      if(ChartTheme.instance == null) {
         ChartTheme.instance = new ChartTheme();
      }

      float labelSize = ChartTheme.instance.labelSize;
      if(ChartTheme.instance == null) {
         ChartTheme.instance = new ChartTheme();
      }

      float pointSize = ChartTheme.instance.pointSize;
   }

   // Builds tick values from max down to min, using a step of a fifth of the range.
   private static List<Float> computeTicks(float min, float max, boolean xAxis) {
      List<Float> ticks = new ArrayList<>();
      double step = (double)(max - min) / 5.0D;
      // A step of zero (min equal to max) matches neither branch, so the result is an empty list.
      if(step < 1.0D && step != 0.0D) {
         // Round the fractional step to the first precision that keeps it non-zero
         double pow = Math.pow(10.0D, 2.0D);
         double roundedStep = Math.round(step * pow) / pow;
         // Tries 3, 4 and more decimals, up to 29, until the step no longer rounds to zero. For
         // example, a step of 0.0008 rounds to 0 at two digits and to 0.001 at three.
         for(int digits = 2; roundedStep == 0.0D && digits < 30; digits++) {
            if(digits < 0) {
               roundedStep = step;
            } else {
               double scale = Math.pow(10.0D, (double)digits);
               roundedStep = Math.round(step * scale) / scale;
            }
         }

         double maxValue = (double)max;
         double maxScale = Math.pow(10.0D, 2.0D);
         // count is max, rounded to two decimals, divided by the step; it stays a double and need
         // not be whole. For 0..1 the step is 0.2 and count is 5.0.
         double count = Math.round(maxValue * maxScale) / maxScale / roundedStep;
         // The y axis with a positive max gets one extra tick a step above the count, such as 1.2
         // for 0..1.
         if(!xAxis && max > 0.0F) {
            ticks.add(Float.valueOf((float)((count + 1.0D) * roundedStep)));
         }

         ticks.add(Float.valueOf((float)(count * roundedStep)));

         // Steps down one step at a time, rounding each tick to two decimals, until the product is
         // no longer above min. The last tick can therefore fall below min; for 0..1 the ticks run
         // 1.0, 0.8 … 0.0.
         while(count * roundedStep > min) {
            count -= 1.0D;
            double tickScale = Math.pow(10.0D, 2.0D);
            ticks.add(Float.valueOf((float)(Math.round(count * roundedStep * tickScale) / tickScale)));
         }

         // On the x axis the last tick is removed unless it equals min exactly.
         if(xAxis && ticks.get(ticks.size() - 1).floatValue() != min) {
            ticks.remove(ticks.size() - 1);
         }
      } else if(step != 0.0D) {
         // Multiplying by 10 cancels the division by 10, so this just truncates the step, which
         // here is at least 1. A range of 0..23 has a step of 4.6, which becomes 4.
         double wholeStep = (double)((long)(step / 10.0D * 10.0D));
         // Integer division, so 23 / 4 gives count 5. The ticks are then 20, 16, 12, 8, 4, 0, plus
         // 24 on the y axis.
         long count = (long)max / (long)wholeStep;
         if(!xAxis && max > 0.0F) {
            ticks.add(Float.valueOf((float)((count + 1L) * wholeStep)));
         }

         ticks.add(Float.valueOf((float)(count * wholeStep)));

         while(count * wholeStep > min) {
            count -= 1L;
            ticks.add(Float.valueOf((float)(count * wholeStep)));
         }

         if(xAxis && ticks.get(ticks.size() - 1).floatValue() != min) {
            ticks.remove(ticks.size() - 1);
         }
      }

      return ticks;
   }
}
