/*
 * Offers numeric helpers (interpolation, clamping and floor modulo) plus routines that trace shape
 * data into an Android Path and collect key paths that match a callback's label. buildPath reuses
 * one static scratch point, so calls to it must not overlap across threads.
 */
package app.ui;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public final class PathUtils2 {

    private static PointF tempPoint = new PointF();

    public static double lerpDouble(double minValue, double maxValue, double progress) {
        return minValue + progress * (maxValue - minValue);
    }

    public static float lerpFloat(float min, float max, float progress) {
        return min + progress * (max - min);
    }

    public static int lerpInt(int min, int max, float progress) {
        // The cast truncates toward zero, so lerpInt(0, 10, 0.55f) gives 5, not 6.
        return (int) (min + progress * (max - min));
    }

    public static float clampFloat(float x, float minX, float maxX) {
        return Math.max(minX, Math.min(maxX, x));
    }

    public static PointF addPoints(PointF a, PointF b) {
        return new PointF(a.x + b.x, a.y + b.y);
    }



    /**
     * Resets the destination first, so the Path holds only this shape afterwards.
     */
    public static void buildPath(AuthService.PathValue shapeData, Path destination) {
        destination.reset();
        PointF start = shapeData.startPoint;
        destination.moveTo(start.x, start.y);
        // tempPoint tracks the pen position, which is the end point of the last segment drawn.
        tempPoint.set(start.x, start.y);

        for (int i = 0; i < shapeData.curves.size(); i++) {
            AnimationHost.CurveVertex controller = shapeData.curves.get(i);
            PointF p0 = controller.vertex;
            PointF p1 = controller.inTangent;
            PointF p2 = controller.outTangent;
            // When the first control point equals the pen position and the second equals the end
            // point, the cubic is a straight line, so lineTo is used instead.
            if (!p0.equals(tempPoint) || !p1.equals(p2)) {
                destination.cubicTo(p0.x, p0.y, p1.x, p1.y, p2.x, p2.y);
            } else {
                destination.lineTo(p2.x, p2.y);
            }

            tempPoint.set(p2.x, p2.y);
        }

        if (shapeData.closed) {
            destination.close();
        }

    }

    /**
     * Limits the value to 0 through 255, so 300 becomes 255 and -5 becomes 0.
     */
    public static int clampColor(int color) {
        return Math.max(0, Math.min(255, color));
    }

    static int floorMod(float left, float right) {
        // Both operands are truncated to ints before dividing.
        int intLeft = (int) left;
        int intRight = (int) right;
        int quotient = intLeft / intRight;
        // Java division truncates toward zero, so a nonzero remainder with operands of opposite
        // sign needs the quotient lowered by one. For floorMod(-7, 3), the quotient -2 becomes -3
        // and the result is -7 - 3 * -3 = 2.
        if ((left < 0f) != (right < 0f) && intLeft % intRight != 0) {
            quotient--;
        }
        return intLeft - intRight * quotient;
    }

    public static boolean isInRange(float value, float min, float max) {
        return value >= min && value <= max;
    }

    public static void collectMatchingPaths(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath, KeyframeCallback callback) {
        // Nothing is added when the label does not match keyPath at this depth.
        if (keyPath.matches(callback.getLabel(), depth)) {
            String keyName = callback.getLabel();
            // The label is appended to a new KeyPath built from the partial path, not to the
            // partial path itself, and the entry added is a further KeyPath that carries the
            // callback.
            KeyPath copy = new KeyPath(currentPartialKeyPath);
            copy.keys.add(keyName);
            KeyPath fullyResolved = new KeyPath(copy);
            fullyResolved.callback = callback;
            accumulator.add(fullyResolved);
        }
    }
}
