/*
 * Renders one or more line series, each with fills to a baseline, into a single cached bitmap and
 * exposes it as a shape layer. getShapes builds the bitmap on first use only: rebuildBitmap
 * collects the grid, the value axis, and each series' fill paths and line segments in draw order,
 * maps every point through DataPoint.updateScale, then paints them all into a bitmap of widthPx by
 * heightPx + 100. Layout and theme settings come from the shared ChartLayout and ChartTheme
 * singletons, so they must be final before the first getShapes call; later changes do not reach
 * the cached bitmap.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;

import app.ui.CustomTabsManager.NavigationListener.FloatPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SeriesChart extends ShapeLayer2 implements AuthService {
    /**
     * Each inner list is one series; consecutive entries are joined by a segment and a fill.
     */
    public List<List<DataPoint>> series = new ArrayList();
    /**
     * Cached rendering of the whole chart; a null bitmap means it has not been built yet.
     */
    private final BitmapShape bitmapLayer = new BitmapShape();
    private boolean dirty;
    /**
     * Ends up holding the segment made for the last point of the last series.
     */
    private PathShape lastSegment;

    public SeriesChart(List<List<DataPoint>> series, RenderHost host) {
        this.series = series;
    }

    @Override
    public final List<Shape> getShapes() {
        // Rebuilt on each call with exactly two shapes: the bitmap layer and the DefaultShape
        // singleton.
        this.shapes = new ArrayList();
        // The rebuild runs only while no bitmap exists, so the drawing work happens once.
        if (this.bitmapLayer.bitmap == null) {
            rebuildBitmap();
            this.dirty = false;
        }
        this.shapes.add(this.bitmapLayer);
        List<Shape> list = this.shapes;
        if (DefaultShape.instance == null) {
            DefaultShape.instance = new DefaultShape();
        }
        list.add(DefaultShape.instance);
        return this.shapes;
    }

    @Override
    public final void applyCanvasTransform(Canvas c) {
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        // Moves the origin to the bottom of the chart area, the same translation used while
        // painting the bitmap, so negative y points upward.
        c.translate(0.0f, ChartLayout.instance.heightPx);
    }

    private void rebuildBitmap() {
        // Draw order: grid and axis first, then for each series its fills and points, then its
        // segments; later series paint over earlier ones.
        ArrayList<Shape> all = new ArrayList();
        if (GraphAxes.instance == null) {
            GraphAxes.instance = new GraphAxes();
        }
        all.add(GraphAxes.instance);
        if (AxisRenderer.instance == null) {
            AxisRenderer.instance = new AxisRenderer();
        }
        all.add(AxisRenderer.instance);
        for (int seriesIndex = 0; seriesIndex < this.series.size(); seriesIndex++) {
            List<DataPoint> points = this.series.get(seriesIndex);
            // All points are mapped first because fills and segments read the following point's
            // position.
            for (DataPoint p : points) {
                p.updateScale();
            }
            // Stops one short of the end since each step pairs a point with the next; a series of
            // zero or one points gets no fills.
            for (int index = 0; index < points.size() - 1; index++) {
                DataPoint pt = points.get(index);
                points.get(index);
                FloatPoint fp = points.get(index + 1).position;
                PathShape fillA = pt.geometry.firstPath();
                PathShape fillB = pt.geometry.thirdPath();
                float yAbove = pt.position.y;
                if (ChartLayout.instance == null) {
                    ChartLayout.instance = new ChartLayout();
                }
                // Canvas y grows downward, so y >= pivotY is at or below the baseline. A pair
                // lying exactly on pivotY counts for both tests and takes the primary paint.
                boolean aboveAxis = yAbove >= ChartLayout.instance.pivotY && fp.y >= ChartLayout.instance.pivotY;
                float yBelow = pt.position.y;
                if (ChartLayout.instance == null) {
                    ChartLayout.instance = new ChartLayout();
                }
                boolean belowAxis = yBelow <= ChartLayout.instance.pivotY && fp.y <= ChartLayout.instance.pivotY;
                // When both ends lie on one side, the fill is a single quadrilateral; otherwise
                // one end is strictly above and the other strictly below pivotY.
                if (aboveAxis || belowAxis) {
                    pt.buildFillPath(fillA.path, fp);
                    if (aboveAxis) {
                        fillA.paint = GradientPaints.createPrimaryPaint();
                    } else {
                        fillA.paint = GradientPaints.createSecondaryPaint();
                    }
                } else {
                    // the segment crosses the baseline: split the fill at the intersection point
                    Path path = fillA.path;
                    Path b = fillB.path;
                    path.rewind();
                    float pointY = pt.position.y;
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    // The two offsets from the baseline have opposite signs here, so startY - endY
                    // is never zero.
                    float startY = pointY - ChartLayout.instance.pivotY;
                    float nextY = fp.y;
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    float endY = nextY - ChartLayout.instance.pivotY;
                    float startX = pt.position.x;
                    // Linear interpolation of where the segment meets pivotY. Example: pt at (0,
                    // pivot + 10) and next at (20, pivot - 30) give (20 * 10 + 30 * 0) / 40 = 5.
                    float crossX = ((fp.x * startY) + (-endY * startX)) / (startY - endY);
                    float startY2 = pt.position.y;
                    // fillA is the triangle on pt's side: pt, the crossing, the baseline under pt,
                    // and back to pt.
                    path.moveTo((int) startX, startY2);
                    float roundedCrossX = (int) crossX;
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    float crossAxisY = ChartLayout.instance.pivotY;
                    path.lineTo(roundedCrossX, crossAxisY);
                    float cornerX = (int) pt.position.x;
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    float cornerAxisY = ChartLayout.instance.pivotY;
                    path.lineTo(cornerX, cornerAxisY);
                    float closeX = (int) pt.position.x;
                    float closeY = pt.position.y;
                    path.lineTo(closeX, closeY);
                    // fillB is the triangle on the next point's side: from the crossing along the
                    // baseline to under the next point, up to it, and back; the crossing is
                    // recomputed the same way and truncated.
                    b.rewind();
                    float fromY = pt.position.y;
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    float startY3 = fromY - ChartLayout.instance.pivotY;
                    float toY = fp.y;
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    float endY2 = toY - ChartLayout.instance.pivotY;
                    float cross2 = ((-endY2) * pt.position.x) + (fp.x * startY3);
                    float divisor = startY3 - endY2;
                    float crossX2 = (int) (cross2 / divisor);
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    b.moveTo(crossX2, ChartLayout.instance.pivotY);
                    float nextX = (int) fp.x;
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    float nextAxisY = ChartLayout.instance.pivotY;
                    b.lineTo(nextX, nextAxisY);
                    float nextPointX = (int) fp.x;
                    float nextPointY = fp.y;
                    b.lineTo(nextPointX, nextPointY);
                    if (ChartLayout.instance == null) {
                        ChartLayout.instance = new ChartLayout();
                    }
                    float closeAxisY = ChartLayout.instance.pivotY;
                    b.lineTo(crossX2, closeAxisY);
                    // The end with the larger y gets the primary paint, matching the one-sided
                    // case, where y >= pivotY gives primary.
                    if (pt.position.y > fp.y) {
                        fillA.paint = GradientPaints.createPrimaryPaint();
                        fillB.paint = GradientPaints.createSecondaryPaint();
                    } else {
                        fillA.paint = GradientPaints.createSecondaryPaint();
                        fillB.paint = GradientPaints.createPrimaryPaint();
                    }
                }
                // All paths in the point's geometry are added, not only the two set above.
                for (PathShape shape : pt.geometry.paths) {
                    all.add(shape);
                }
                // The point itself draws nothing; the last point of a series is never added here.
                all.add(points.get(index));
            }
            // One segment per point: each joins a point to the next, and the last joins itself as
            // a zero-length stroke, so n points give n segments.
            for (int segmentIndex = 0; segmentIndex < points.size(); segmentIndex++) {
                if (segmentIndex < points.size() - 1) {
                    DataPoint pt2 = points.get(segmentIndex);
                    points.get(segmentIndex);
                    this.lastSegment = pt2.createSegment(false, points.get(segmentIndex + 1), seriesIndex);
                } else {
                    DataPoint pt3 = points.get(segmentIndex);
                    points.get(segmentIndex);
                    this.lastSegment = pt3.createSegment(false, points.get(segmentIndex), seriesIndex);
                }
                all.add(this.lastSegment);
            }
        }
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        int w = ChartLayout.instance.widthPx;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        // The 100 extra rows leave room below the translated baseline; createBitmap throws if
        // widthPx or the resulting height is not positive.
        Bitmap bmp = Bitmap.createBitmap(w, ChartLayout.instance.heightPx + 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // save and restore keep the translation from outlasting the drawing loop.
        c.save();
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        c.translate(0.0f, ChartLayout.instance.heightPx);
        Iterator<Shape> shapeIterator = all.iterator();
        while (shapeIterator.hasNext()) {
            shapeIterator.next().draw(c);
        }
        c.restore();
        // Offsets the layer by -heightPx, the opposite of the translation that
        // applyCanvasTransform applies.
        FloatPoint bitmapPosition = this.bitmapLayer.position;
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }
        bitmapPosition.y = -(float) ChartLayout.instance.heightPx;
        BitmapShape bitmapShape = this.bitmapLayer;
        Bitmap bitmap = bitmapShape.bitmap;
        // Any earlier bitmap is recycled only after the new one is fully drawn.
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmapShape.bitmap = bmp;
    }
}
