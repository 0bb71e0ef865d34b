/*
 * Maps one Coordinate into canvas space and builds the paths drawn for that point: a stroke
 * segment to the next point and a fill area down to the baseline at ChartLayout.pivotY.
 * updateScale must run before a point's position is used; SeriesChart calls it on every point of a
 * series first, since createSegment updates only its own point and buildFillPath updates none.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.ui.CustomTabsManager.NavigationListener.FloatPoint;

public final class DataPoint extends Shape {
    private Coordinate sample;
    public FloatPoint origin;
    public FloatPoint position;
    public GradientPaints paintSource;
    /**
     * Holds the fill paths that SeriesChart fills in and adds to its drawing list for this point.
     */
    public final ShapeGroup geometry = new ShapeGroup();
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;

    public DataPoint(Coordinate sample, GradientPaints paintSource) {
        this.sample = sample;
        this.paintSource = paintSource;
        this.origin = new FloatPoint(0.0f, 0.0f);
        this.position = new FloatPoint();
    }

    /**
     * Copies the layout's scales, then maps the sample: x = xValue * scaleX - originX and y =
     * originY - yValue * scaleY, so larger values sit higher. Example: xValue 3, scaleX 10,
     * originX 5 gives x = 25; yValue 2, scaleY 4, originY 0 gives y = -8.
     */
    public final void updateScale() {
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        this.scaleX = ChartLayout.instance.scaleX;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        this.scaleY = ChartLayout.instance.scaleY;
        FloatPoint xTarget = this.position;
        float scaledX = this.sample.xValue * this.scaleX;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        xTarget.x = scaledX - ChartLayout.instance.originX;
        FloatPoint yTarget = this.position;
        float scaledY = (-this.sample.yValue) * this.scaleY;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        yTarget.y = scaledY + ChartLayout.instance.originY;
    }

    /**
     * Draws nothing; a point shows only through its geometry paths and segments.
     */
    @Override
    public final void draw(Canvas c) {
    }

    /**
     * current.position is read as it stands, so current must already be updated. The stroke color
     * comes from styleMap keyed by seriesIndex; a negative index, a null map or a missing key
     * leaves the initial default.
     */
    public final PathShape createSegment(boolean finished, DataPoint current, int seriesIndex) {
        updateScale();
        PathShape path = new PathShape();
        path.path.moveTo(this.position.x, this.position.y);
        path.path.lineTo(current.position.x, current.position.y);
        Paint paint = new Paint(1);
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        ChartLayout chart = ChartLayout.instance;
        int color = -16777216;
        if (seriesIndex >= 0 && chart.styleMap != null) {
            color = chart.styleMap.get(seriesIndex, -16777216);
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        if (ChartTheme.instance == null) {
            ChartTheme.instance = new ChartTheme();
        }
        paint.setStrokeWidth(ChartTheme.instance.seriesStrokeWidth);
        path.paint = paint;
        return path;
    }

    /**
     * Builds the quadrilateral from this point to current, straight down to pivotY under current,
     * back along pivotY, and up to the start, with x values truncated to whole numbers. rewind
     * clears earlier contents so the same Path can be refilled on each rebuild.
     */
    public final void buildFillPath(Path path, FloatPoint current) {
        path.rewind();
        float startX = this.position.x;
        float startY = this.position.y;
        path.moveTo((int) startX, startY);
        float nextX = (int) current.x;
        float nextY = current.y;
        path.lineTo(nextX, nextY);
        float nextBaseX = (int) current.x;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        float nextBaseY = ChartLayout.instance.pivotY;
        path.lineTo(nextBaseX, nextBaseY);
        float startBaseX = (int) this.position.x;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        float startBaseY = ChartLayout.instance.pivotY;
        path.lineTo(startBaseX, startBaseY);
        float closeX = (int) this.position.x;
        float closeY = this.position.y;
        path.lineTo(closeX, closeY);
    }
}
