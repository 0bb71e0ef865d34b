/*
 * Draws a chart's horizontal axis layer on a canvas: the axis baseline, then a dashed grid line at
 * the pivot when the layout is initialized, then a vertical tick and a text label for each entry
 * of values, and last up to four series labels placed by their count and colored from the layout's
 * style map. Styling comes from the shared ChartTheme at construction, while every position is
 * read from the shared ChartLayout during draw, so layout changes show on the next draw. Each
 * singleton is created on first read if absent. Callers set values, and optionally labels and
 * formatter, before draw.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.SparseIntArray;

import java.util.Iterator;
import java.util.List;

public final class GraphAxes extends Shape {
    /**
     * Draws the baseline and the tick labels, and its text size also sets both label baselines in
     * draw.
     */
    private final Paint axisPaint;
    private final Paint gridPaint;
    private final Paint tickPaint;
    public String[] labels;
    /**
     * Starts in the axis color but is recolored for each series label in draw.
     */
    private final Paint labelPaint;
    /**
     * Asked once per tick with no argument; a non-null result replaces the date text for that
     * tick.
     */
    public LabelFormatter formatter;
    /**
     * Tick positions in chart units; it must be non-null when draw runs, since draw iterates it
     * unconditionally.
     */
    public List<Float> values;
    public static GraphAxes instance;

    /**
     * Builds the four paints from ChartTheme values; text sizes are the shared default map point
     * scale times the theme's text size scale.
     */
    public GraphAxes() {
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }

        axisPaint = new Paint();
        if (ChartTheme.instance == null) {
            ChartTheme.instance = new ChartTheme();
        }

        axisPaint.setColor(ChartTheme.instance.axisColor);
        axisPaint.setStrokeWidth(ChartTheme.instance.axisStrokeWidth);
        axisPaint.setAntiAlias(true);
        if (ChartTheme.instance == null) {
            ChartTheme.instance = new ChartTheme();
        }

        axisPaint.setTextSize(MapPoints.MapPoint.defaultScale * ChartTheme.instance.textSizeScale);
        axisPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint = new Paint();
        if (ChartTheme.instance == null) {
            ChartTheme.instance = new ChartTheme();
        }

        gridPaint.setColor(ChartTheme.instance.gridColor);
        gridPaint.setStrokeWidth(ChartTheme.instance.gridStrokeWidth);
        if (ChartTheme.instance == null) {
            ChartTheme.instance = new ChartTheme();
        }

        // The dash pattern comes from the theme's intervals with zero phase, so each line starts
        // at the beginning of the pattern.
        gridPaint.setPathEffect(new DashPathEffect(ChartTheme.instance.gridDashIntervals, 0.0F));
        gridPaint.setAntiAlias(true);
        tickPaint = new Paint();
        if (ChartTheme.instance == null) {
            ChartTheme.instance = new ChartTheme();
        }

        tickPaint.setColor(ChartTheme.instance.tickColor);
        tickPaint.setStrokeWidth(ChartTheme.instance.tickStrokeWidth);
        tickPaint.setAntiAlias(true);
        labelPaint = new Paint();
        if (ChartTheme.instance == null) {
            ChartTheme.instance = new ChartTheme();
        }

        labelPaint.setColor(ChartTheme.instance.axisColor);
        labelPaint.setStrokeWidth(ChartTheme.instance.axisStrokeWidth);
        labelPaint.setAntiAlias(true);
        if (ChartTheme.instance == null) {
            ChartTheme.instance = new ChartTheme();
        }

        labelPaint.setTextSize(MapPoints.MapPoint.defaultScale * ChartTheme.instance.textSizeScale);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Vertical positions are given as negatives of the layout's padding and height, so the axis
     * sits at minus the bottom padding and ticks run to minus the full height.
     */
    @Override
    public final void draw(Canvas canvas) {
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }

        float axisStartX = ChartLayout.instance.sidePadding;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }

        // The axis runs from sidePadding + xLabelSpace to widthPx - sidePadding; for example,
        // padding 10, label space 40 and width 300 draw from x 50 to x 290.
        float axisEndX = ChartLayout.instance.xLabelSpace + axisStartX;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }

        float axisY = -ChartLayout.instance.bottomPadding;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }

        float axisWidthX = (float) ChartLayout.instance.widthPx;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }

        float axisWidthEndX = axisWidthX - (float) ChartLayout.instance.sidePadding;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }

        canvas.drawLine(axisEndX, axisY, axisWidthEndX, -ChartLayout.instance.bottomPadding, axisPaint);
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }

        // The pivot grid line spans the same x range as the axis but sits at pivotY and uses the
        // dashed grid paint.
        if (ChartLayout.instance.initialized) {
            if (ChartLayout.instance == null) {
                ChartLayout.instance = new ChartLayout();
            }

            float gridStartX = (float) ChartLayout.instance.sidePadding;
            if (ChartLayout.instance == null) {
                ChartLayout.instance = new ChartLayout();
            }

            float gridEndX = ChartLayout.instance.xLabelSpace + gridStartX;
            if (ChartLayout.instance == null) {
                ChartLayout.instance = new ChartLayout();
            }

            float gridY = ChartLayout.instance.pivotY;
            if (ChartLayout.instance == null) {
                ChartLayout.instance = new ChartLayout();
            }

            float gridWidthX = (float) ChartLayout.instance.widthPx;
            if (ChartLayout.instance == null) {
                ChartLayout.instance = new ChartLayout();
            }

            float lineEndX = gridWidthX - (float) ChartLayout.instance.sidePadding;
            if (ChartLayout.instance == null) {
                ChartLayout.instance = new ChartLayout();
            }

            canvas.drawLine(gridEndX, gridY, lineEndX, ChartLayout.instance.pivotY, gridPaint);
        }

        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }

        // Tick label baseline: a bottom padding of 20 and a text size of 12 give -20 + 18 = -2,
        // cast to int.
        int labelTextY = (int)((float)(-ChartLayout.instance.bottomPadding) + axisPaint.getTextSize() * 1.5F);
        Iterator<Float> valueIterator = values.iterator();

        // Draws one tick and label per value; when the iterator is exhausted it draws the series
        // labels and returns.
        while (true) {
            if (!valueIterator.hasNext()) {
                // Series labels are skipped entirely when labels is null.
                if (labels != null) {
                    int labelIndex = 1;
                    String[] labelArr = labels;
                    String label;
                    int labelPos = 0;
                    int labelCount = labels.length;

                    while (labelPos < labelCount) {
                        label = labelArr[labelPos];
                        if (ChartLayout.instance == null) {
                            ChartLayout.instance = new ChartLayout();
                        }

                        ChartLayout chart = ChartLayout.instance;
                        // Opaque black is used when the style map is null or has no entry for the
                        // 0-based index labelIndex - 1.
                        int styleColor = 0xFF000000;
                        int index = labelIndex - 1;
                        if (index >= 0) {
                            SparseIntArray styleMap = chart.styleMap;
                            if (styleMap != null) {
                                styleColor = styleMap.get(index, 0xFF000000);
                            }
                        }

                        labelPaint.setColor(styleColor);
                        if (ChartLayout.instance == null) {
                            ChartLayout.instance = new ChartLayout();
                        }

                        // All series labels share this baseline: padding 20 and text size 12 give
                        // -20 - 6 = -26, against -2 for tick labels.
                        labelTextY = (int)((float)(-ChartLayout.instance.bottomPadding) - axisPaint.getTextSize() / 2.0F);
                        if (labels.length == 1) {
                            if (ChartLayout.instance == null) {
                                ChartLayout.instance = new ChartLayout();
                            }

                            // A single label is centered at half the width.
                            canvas.drawText(label, ChartLayout.instance.widthPx / 2, labelTextY, labelPaint);
                        } else if (labels.length == 2) {
                            if (ChartLayout.instance == null) {
                                ChartLayout.instance = new ChartLayout();
                            }

                            // Two labels go at width / (1.2 / i + 1): with width 440, i = 1 gives
                            // 200 and i = 2 gives 275.
                            canvas.drawText(label, (float) (ChartLayout.instance.widthPx / (1.2D / labelIndex + 1.0D)), labelTextY, labelPaint);
                        } else if (labels.length == 3) {
                            if (ChartLayout.instance == null) {
                                ChartLayout.instance = new ChartLayout();
                            }

                            // Three labels go at width / (i / 2 + 1): width 300 gives 200, 150 and
                            // 120, so the first label is rightmost.
                            canvas.drawText(label, (float) (ChartLayout.instance.widthPx / (labelIndex / 2.0D + 1.0D)), labelTextY, labelPaint);
                        } else if (labels.length == 4) {
                            if (ChartLayout.instance == null) {
                                ChartLayout.instance = new ChartLayout();
                            }

                            // Four labels go at width / (2 / i + 1): width 300 gives 100, 150, 180
                            // and 200. With five or more labels none is drawn, though the paint
                            // color is still set.
                            canvas.drawText(label, (float) (ChartLayout.instance.widthPx / (2.0D / labelIndex + 1.0D)), labelTextY, labelPaint);
                        }

                        ++labelIndex;
                        ++labelPos;
                    }
                }

                return;
            }

            Float Value = valueIterator.next();
            // The tick at zero is left out when the pivot grid line is drawn.
            boolean skipTick = false;
            if (Value == 0.0F) {
                if (ChartLayout.instance == null) {
                    ChartLayout.instance = new ChartLayout();
                }

                skipTick = ChartLayout.instance.initialized;
            }

            if (!skipTick) {
                if (ChartLayout.instance == null) {
                    ChartLayout.instance = new ChartLayout();
                }

                // Tick x maps the value through the layout as value * scaleX - originX, for
                // example 3 * 20 - 10 = 50; the line runs vertically from minus the bottom padding
                // to minus the height.
                float startX = Value * ChartLayout.instance.scaleX - ChartLayout.instance.originX;
                float startY = -ChartLayout.instance.bottomPadding;
                float endX = Value * ChartLayout.instance.scaleX - ChartLayout.instance.originX;
                if (ChartLayout.instance == null) {
                    ChartLayout.instance = new ChartLayout();
                }

                float endY = -ChartLayout.instance.heightPx;
                canvas.drawLine(startX, startY, endX, endY, tickPaint);
            }

            // The label falls back in order: the formatter's text, then the value formatted as a
            // date, then the value's own string form.
            String label = null;
            if (formatter != null) {
                label = formatter.format();
            }

            if (label == null) {
                label = DateFormatter.formatDate(Value);
            }

            if (label == null) {
                label = new StringBuilder().append(Value).toString();
            }

            if (ChartLayout.instance == null) {
                ChartLayout.instance = new ChartLayout();
            }

            // The label is centered on the tick's x by the paint's center alignment.
            float textStartX = Value * ChartLayout.instance.scaleX - ChartLayout.instance.originX;
            canvas.drawText(label, textStartX, labelTextY, axisPaint);
        }
    }

    public interface LabelFormatter {
        String format();
    }
}
