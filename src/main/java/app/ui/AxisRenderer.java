/*
 * Draws the vertical value axis of a chart: an axis line, a horizontal grid line and a text label
 * for each entry in values, and one caption written along a short upward path. All geometry comes
 * from the shared ChartLayout singleton and all colors and widths from the ChartTheme singleton,
 * each created on first access if absent. Coordinates are in a canvas already shifted down by the
 * layout height, so y is zero at the bottom edge and negative upward, and a value v maps to y =
 * originY - v * scaleY. values must be set before draw is called, while formatter and pathLabels
 * are optional.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

public final class AxisRenderer extends Shape {
    /**
     * Shared instance, created lazily by SeriesChart the first time it builds its bitmap; settings
     * such as values are applied to this object.
     */
    public static AxisRenderer instance;
    /**
     * Used for the axis line, the label text and the caption; its text size also sets the vertical
     * centering offset of the labels.
     */
    private final Paint axisPaint;
    /**
     * Optional; when it is null or returns null, the label falls back to the Float's own string
     * form.
     */
    public LabelFormatter formatter;
    /**
     * Only element 0 is read, as the caption drawn along the vertical path; a null array or a null
     * first entry skips the caption.
     */
    public String[] pathLabels;
    private final Paint tickPaint;
    /**
     * Axis values in data units; each gets a label, and each nonzero one also gets a grid line,
     * when its mapped y lies above the bottom padding band.
     */
    public List<Float> values;

    /**
     * Theme values are read once here, so later changes to ChartTheme do not reach the paints of
     * an existing instance.
     */
    public AxisRenderer() {
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        this.axisPaint = new Paint();
        this.axisPaint.setAntiAlias(true);
        Paint colorTarget = this.axisPaint;
        if (ChartTheme.instance == null) {
            ChartTheme.instance = new ChartTheme();
        }
        colorTarget.setColor(ChartTheme.instance.axisColor);
        Paint strokeTarget = this.axisPaint;
        if (ChartTheme.instance == null) {
            ChartTheme.instance = new ChartTheme();
        }
        strokeTarget.setStrokeWidth(ChartTheme.instance.axisStrokeWidth);
        Paint textTarget = this.axisPaint;
        if (ChartTheme.instance == null) {
            ChartTheme.instance = new ChartTheme();
        }
        // Text size is the theme size multiplied by a shared scale factor, e.g. 12 * 2.0 gives 24.
        textTarget.setTextSize(ChartTheme.instance.textSizeDp * MapPoints.MapPoint.defaultScale);
        // Grid lines get their own paint so their color and width can differ from the axis.
        this.tickPaint = new Paint();
        if (ChartTheme.instance == null) {
            ChartTheme.instance = new ChartTheme();
        }
        this.tickPaint.setColor(ChartTheme.instance.tickColor);
        Paint tickStrokeTarget = this.tickPaint;
        if (ChartTheme.instance == null) {
            ChartTheme.instance = new ChartTheme();
        }
        tickStrokeTarget.setStrokeWidth(ChartTheme.instance.tickStrokeWidth);
        this.tickPaint.setAntiAlias(true);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        // The axis sits at x = sidePadding + xLabelSpace, leaving room on its left for the value
        // labels drawn at sidePadding / 2.
        float axisLeft = ChartLayout.instance.sidePadding;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        float labelSpace = ChartLayout.instance.xLabelSpace;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        float axisBottom = -ChartLayout.instance.bottomPadding;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        float axisLeftTop = ChartLayout.instance.sidePadding;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        float labelSpaceTop = ChartLayout.instance.xLabelSpace;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        // Vertical axis from the top of the bottom padding band (y = -bottomPadding) up to y =
        // -heightPx, the top of the chart area.
        canvas.drawLine(axisLeft + labelSpace, axisBottom, axisLeftTop + labelSpaceTop, -ChartLayout.instance.heightPx, this.axisPaint);
        for (Float valueObj : this.values) {
            float value = valueObj.floatValue();
            // A value of exactly zero gets no grid line here but still gets a label below.
            if (value != 0.0f) {
                float tickValue = valueObj.floatValue();
                if (ChartLayout.instance == null) {
                    ChartLayout.instance = new ChartLayout();
                }
                float scaledTick = tickValue * ChartLayout.instance.scaleY;
                if (ChartLayout.instance == null) {
                    ChartLayout.instance = new ChartLayout();
                }
                // Example: value 20, scaleY 5, originY 20 gives y = -(100 - 20) = -80.
                float tickY = -(scaledTick - ChartLayout.instance.originY);
                if (ChartLayout.instance == null) {
                    ChartLayout.instance = new ChartLayout();
                }
                // Only lines above the bottom padding band are drawn: with bottomPadding 40, y =
                // -80 passes, while value 10 in the same setup maps to y = -30 and is dropped.
                if (tickY < (-ChartLayout.instance.bottomPadding)) {
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    float lineLeft = ChartLayout.instance.sidePadding;
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    float lineSpace = ChartLayout.instance.xLabelSpace;
                    float startValue = valueObj.floatValue();
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    float scaledStart = startValue * ChartLayout.instance.scaleY;
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    float lineStartY = -(scaledStart - ChartLayout.instance.originY);
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    float lineRight = ChartLayout.instance.widthPx;
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    float rightPadding = ChartLayout.instance.sidePadding;
                    float endValue = valueObj.floatValue();
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    float scaledEnd = endValue * ChartLayout.instance.scaleY;
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    // Horizontal line at the value's y, from the axis to widthPx - sidePadding, so
                    // the right margin equals sidePadding.
                    canvas.drawLine(lineLeft + lineSpace, lineStartY, lineRight - rightPadding, -(scaledEnd - ChartLayout.instance.originY), this.tickPaint);
                }
            }
            float labelValue = valueObj.floatValue();
            if (ChartLayout.instance == null) {
                ChartLayout.instance = new ChartLayout();
            }
            float scaledLabel = labelValue * ChartLayout.instance.scaleY;
            if (ChartLayout.instance == null) {
                ChartLayout.instance = new ChartLayout();
            }
            float labelY = -(scaledLabel - ChartLayout.instance.originY);
            if (ChartLayout.instance == null) {
                ChartLayout.instance = new ChartLayout();
            }
            if (labelY < (-ChartLayout.instance.bottomPadding)) {
                StringBuilder sb = new StringBuilder();
                LabelFormatter labelFormatter = this.formatter;
                // The formatter receives the primitive value; a null result leads to the fallback
                // below.
                String str = labelFormatter != null ? labelFormatter.format(value) : null;
                // Fallback text is the Float's string form, e.g. 2.5 becomes "2.5" and 3 becomes
                // "3.0".
                if (str == null) {
                    str = new StringBuilder().append(valueObj).toString();
                    if (value > 1.0f || value < -1.0f || value == 0.0f) {
                        str = new StringBuilder().append(valueObj).toString();
                    }
                }
                if (str == null) {
                    str = new StringBuilder().append(valueObj).toString();
                }
                sb.append(str);
                String label = sb.toString();
                if (ChartLayout.instance == null) {
                    ChartLayout.instance = new ChartLayout();
                }
                float textX = ChartLayout.instance.sidePadding / 2.0f;
                float textValue = valueObj.floatValue();
                if (ChartLayout.instance == null) {
                    ChartLayout.instance = new ChartLayout();
                }
                float scaledText = textValue * ChartLayout.instance.scaleY;
                if (ChartLayout.instance == null) {
                    ChartLayout.instance = new ChartLayout();
                }
                // Adding half the text size moves the baseline down so the label is roughly
                // centered on the value's y; e.g. text size 24 at y = -80 puts the baseline at
                // -68.
                canvas.drawText(label, textX, (-(scaledText - ChartLayout.instance.originY)) + (this.axisPaint.getTextSize() / 2.0f), this.axisPaint);
            }
        }
        // The caption path runs straight upward, so drawTextOnPath lays the text rotated to read
        // from bottom to top.
        Path labelPath = new Path();
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        // x is half of bottomPadding, not of sidePadding, placing the caption near the left edge.
        float pathX = ChartLayout.instance.bottomPadding / 2.0f;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        // heightPx is negated and halved in integer arithmetic, e.g. 401 gives -200.
        labelPath.moveTo(pathX, (-ChartLayout.instance.heightPx) / 2);
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        float pathXEnd = ChartLayout.instance.bottomPadding / 2.0f;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        // The end point 50 units above the start fixes the path's direction as straight up.
        labelPath.lineTo(pathXEnd, ((-ChartLayout.instance.heightPx) / 2) - 50);
        String[] labels = this.pathLabels;
        // labels[0] is read directly, so a non-null pathLabels needs at least one element.
        if (labels != null && labels[0] != null) {
            canvas.drawTextOnPath(this.pathLabels[0], labelPath, 0.0f, 0.0f, this.axisPaint);
        }
    }

    /**
     * Turns a tick value into label text; returning null selects the default string form.
     */
    public interface LabelFormatter {
        String format(float value);
    }
}
