/*
 * Interpolates between two shape keyframes and returns the result as an Android Path. One
 * PathValue and one Path are reused for every call, so the returned Path is the same object each
 * time and is overwritten by the next interpolate call. Callers that need to keep a shape must
 * copy it. Curve lists of different lengths are tolerated by blending only the shorter count.
 */
package app.ui;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public final class ShapeKeyframeAnimation2 extends AnimatableValue<AuthService.PathValue, Path> {
    private final AuthService.PathValue shapeValue = new AuthService.PathValue();
    private final Path path = new Path();

    public ShapeKeyframeAnimation2(List<Keyframe<AuthService.PathValue>> list) {
        super(list);
    }

    @Override
    public final Object interpolate(Keyframe keyframe, float f) {
        AuthService.PathValue errorHandler = (AuthService.PathValue) keyframe.startValue;
        AuthService.PathValue errorHandler2 = (AuthService.PathValue) keyframe.endValue;
        AuthService.PathValue errorHandler3 = this.shapeValue;
        if (errorHandler3.startPoint == null) {
            errorHandler3.startPoint = new PointF();
        }
        // closed is true if either keyframe's shape is closed, so a blend between an open and a
        // closed shape stays closed for the whole transition.
        errorHandler3.closed = errorHandler.closed || errorHandler2.closed;
        // A count mismatch is only logged at debug level; for example, 4 and 3 curves log the
        // message, and blending continues with 3.
        if (errorHandler.curves.size() != errorHandler2.curves.size()) {
            StringBuilder sb = new StringBuilder("Curves must have the same number of control points. Shape 1: ");
            sb.append(errorHandler.curves.size());
            sb.append("\tShape 2: ");
            sb.append(errorHandler2.curves.size());
            Logger2.debug(sb.toString());
        }
        int min = Math.min(errorHandler.curves.size(), errorHandler2.curves.size());
        // Grows the reusable curve list with new vertices, or trims it from the end, until it
        // holds exactly min entries, so the loop below indexes all three lists within bounds.
        if (errorHandler3.curves.size() < min) {
            for (int size = errorHandler3.curves.size(); size < min; size++) {
                errorHandler3.curves.add(new AnimationHost.CurveVertex());
            }
        } else if (errorHandler3.curves.size() > min) {
            for (int size2 = errorHandler3.curves.size() - 1; size2 >= min; size2--) {
                List<AnimationHost.CurveVertex> list = errorHandler3.curves;
                list.remove(list.size() - 1);
            }
        }
        PointF pointF = errorHandler.startPoint;
        PointF pointF2 = errorHandler2.startPoint;
        float lerpFloat = PathUtils2.lerpFloat(pointF.x, pointF2.x, f);
        float lerpFloat2 = PathUtils2.lerpFloat(pointF.y, pointF2.y, f);
        if (errorHandler3.startPoint == null) {
            errorHandler3.startPoint = new PointF();
        }
        errorHandler3.startPoint.set(lerpFloat, lerpFloat2);
        // Each vertex, in-tangent and out-tangent is blended by f separately on x and y. The
        // backward order does not affect the result, since each index is independent.
        for (int size3 = errorHandler3.curves.size() - 1; size3 >= 0; size3--) {
            AnimationHost.CurveVertex curveVertex = errorHandler.curves.get(size3);
            AnimationHost.CurveVertex curveVertex2 = errorHandler2.curves.get(size3);
            PointF pointF3 = curveVertex.vertex;
            PointF pointF4 = curveVertex.inTangent;
            PointF pointF5 = curveVertex.outTangent;
            PointF pointF6 = curveVertex2.vertex;
            PointF pointF7 = curveVertex2.inTangent;
            PointF pointF8 = curveVertex2.outTangent;
            AnimationHost.CurveVertex curveVertex3 = errorHandler3.curves.get(size3);
            float lerpFloat3 = PathUtils2.lerpFloat(pointF3.x, pointF6.x, f);
            float lerpFloat4 = PathUtils2.lerpFloat(pointF3.y, pointF6.y, f);
            curveVertex3.vertex.set(lerpFloat3, lerpFloat4);
            AnimationHost.CurveVertex curveVertex4 = errorHandler3.curves.get(size3);
            float lerpFloat5 = PathUtils2.lerpFloat(pointF4.x, pointF7.x, f);
            float lerpFloat6 = PathUtils2.lerpFloat(pointF4.y, pointF7.y, f);
            curveVertex4.inTangent.set(lerpFloat5, lerpFloat6);
            AnimationHost.CurveVertex curveVertex5 = errorHandler3.curves.get(size3);
            float lerpFloat7 = PathUtils2.lerpFloat(pointF5.x, pointF8.x, f);
            float lerpFloat8 = PathUtils2.lerpFloat(pointF5.y, pointF8.y, f);
            curveVertex5.outTangent.set(lerpFloat7, lerpFloat8);
        }
        // Rebuilds the shared path from the blended shape, replacing whatever the previous call
        // produced.
        PathUtils2.buildPath(this.shapeValue, this.path);
        return this.path;
    }
}
