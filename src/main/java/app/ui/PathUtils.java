/*
 * Static helpers for building and trimming Path objects, probing a Matrix for scale and skew,
 * reading display density and the animator duration scale, resizing bitmaps, classifying network
 * exceptions, saving canvas layers, comparing a version and hashing floats. Trimming and the
 * matrix probes reuse scratch objects held in ThreadLocal caches, so each thread has its own set,
 * while cachedDensity is one static value. On every return, trimPath and saveLayerCompat decrement
 * the shared AppHelpers.pendingTaskCount while it is above zero.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.provider.Settings;

import java.io.Closeable;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class PathUtils {

  /**
   * Creates a path from pointA to pointB, curved by the control offsets dragA and dragB when
   * they are set and not both zero.
   */
  public static Path createCubicPath(PointF pointA,PointF pointB,PointF dragA,PointF dragB)
  {
    Path newPath=new Path();
    newPath.moveTo(pointA.x,pointA.y);

    // A null drag, or two zero-length drags, gives a straight line; otherwise each control point
    // is an end point shifted by its drag, e.g. A (0,0) with dragA (10,0) gives a first control
    // point of (10,0).
    if(dragA==null || dragB==null || (dragA.length() == 0 && dragB.length() == 0))
      newPath.lineTo(pointB.x,pointB.y);
    else
      newPath.cubicTo(pointA.x + dragA.x,pointA.y + dragA.y,pointB.x + dragB.x,pointB.y + dragB.y,pointB.x,pointB.y);

    return newPath;
  }

  /**
   * Ignores null, swallows checked exceptions thrown by close, and rethrows runtime exceptions.
   */
  public static void closeQuietly(Closeable closeable)
  {
    try
    {
      if (closeable != null) {
        closeable.close();
        return;
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Exception ignored)
    {
    }
  }
  /**
   * trimPath reuses these per-thread scratch objects to avoid allocating on each call, and resets
   * or overwrites each one before use.
   */
  private static final ThreadLocal<PathMeasure> measureCache =
      new ThreadLocal<PathMeasure>() {
        @Override protected PathMeasure initialValue() {
          return new PathMeasure();
        }
      };
  private static final ThreadLocal<Path> segmentCache = new ThreadLocal<Path>() {
    @Override protected Path initialValue() {
      return new Path();
    }
  };
  private static final ThreadLocal<Path> tempPathCache = new ThreadLocal<Path>() {
    @Override protected Path initialValue() {
      return new Path();
    }
  };
  /**
   * Point buffer shared by getMatrixScale and isSkewed on the same thread; both refill all four
   * slots before mapping.
   */
  private static final ThreadLocal<float[]> matrixCache = new ThreadLocal<float[]>() {
    @Override protected float[] initialValue() {
      return new float[4];
    }
  };
  private static final float SQRT_2_OVER_2 = (float) (Math.sqrt(2) / 2);

  /**
   * Maps the origin and the point (√2/2, √2/2), one unit away, and returns the distance between
   * the mapped points, so translation cancels out; a uniform scale of 2 maps the second point to
   * about (1.414, 1.414) and returns 2.
   */
  public static float getMatrixScale(Matrix matrix) {
    float[] points = matrixCache.get();
    points[0] = 0;
    points[1] = 0;
    points[2] = SQRT_2_OVER_2;
    points[3] = SQRT_2_OVER_2;
    matrix.mapPoints(points);
    return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
  }

  /**
   * Returns true if the matrix maps distinct points onto the same x or the same y.
   */
  public static boolean isSkewed(Matrix matrix) {
    float[] points = matrixCache.get();
    points[0] = 0;
    points[1] = 0;
    points[2] = 37394.73f;
    points[3] = 39575.234f;
    matrix.mapPoints(points);
    // Uses exact float equality, so a matrix that nearly collapses an axis but leaves a tiny
    // difference returns false.
    return points[0] == points[2] || points[1] == points[3];
  }

  /**
   * Leaves the path untouched when trim is null or hidden; otherwise it divides the first two
   * animation values by 100 and the third by 360, so 25, 75 and 90 become 0.25, 0.75 and 0.25. The
   * three animations must be FloatKeyframeAnimation, or the casts throw.
   */
  public static void applyTrim(Path path, AnimatableTransform trim) {
    if (trim == null || trim.hidden) return;
    float start = ((FloatKeyframeAnimation) trim.animation1).getValue() / 100f;
    float end = ((FloatKeyframeAnimation) trim.animation2).getValue() / 100f;
    float offset = ((FloatKeyframeAnimation) trim.animation3).getValue() / 360f;

    trimPath(path, start, end, offset);
  }

  /**
   * Trims the path to the part between the start and end fractions of its length, shifted by
   * the offset fraction.
   */
  public static void trimPath(Path path, float start, float end, float offset) {
    PathMeasure pathMeasure = measureCache.get();
    Path trimPath = segmentCache.get();
    Path tempPath = tempPathCache.get();
    pathMeasure.setPath(path, /*forceClosed=*/ false);
    float length = pathMeasure.getLength();
    if (start == 1f && end == 0f) {
      if (AppHelpers.pendingTaskCount > 0)
        AppHelpers.pendingTaskCount-=1;
      return;
    }
    // Paths shorter than one unit, and spans within 0.01 of the whole length such as start 0 and
    // end 1, are left unchanged.
    if (length < 1f || Math.abs(end - start - 1) < .01) {
      if (AppHelpers.pendingTaskCount > 0)
        AppHelpers.pendingTaskCount-=1;
      return;
    }
    float absoluteStart = start * length;
    float absoluteEnd = end * length;
    float start2 = Math.min(absoluteStart, absoluteEnd);
    float end2 = Math.max(absoluteStart, absoluteEnd);

    // The offset moves both ends forward: length 100, start 0.2, end 0.5 and offset 0.9 give 110
    // and 140, both past the end, so both are wrapped below.
    float offsetLength = offset * length;
    start2 += offsetLength;
    end2 += offsetLength;

    // If the trim path has rotated around the path, we need to shift it back.
    if (start2 >= length && end2 >= length) {
      start2 = PathUtils2.floorMod(start2, length);
      end2 = PathUtils2.floorMod(end2, length);
    }

    if (start2 < 0) {
      start2 = PathUtils2.floorMod(start2, length);
    }
    if (end2 < 0) {
      end2 = PathUtils2.floorMod(end2, length);
    }
    // Equal ends mean an empty span, so the path is cleared rather than left whole.
    if (start2 == end2) {
      path.reset();
      if (AppHelpers.pendingTaskCount > 0)
        AppHelpers.pendingTaskCount-=1;
      return;
    }
    // There was a trim piece that rotated around the end of the path. Instead, just take the start
    // of the path to the end and then continue from the start by the remaining length.
    if (start2 >= end2) {
      start2 -= length;
    }
    trimPath.reset();
    pathMeasure.getSegment(start2, end2, trimPath, /*startWithMoveTo=*/ true);

    // getSegment clamps to the path, so the overflow is fetched separately and appended: 75 to 125
    // on length 100 adds 0 to 25 after 75 to 100, and -20 to 20 adds 80 to 100 after 0 to 20.
    if (end2 > length) {
      tempPath.reset();
      pathMeasure.getSegment(0, end2 % length, tempPath, /*startWithMoveTo=*/ true);

      trimPath.addPath(tempPath);
    } else if (start2 < 0) {
      tempPath.reset();
      pathMeasure.getSegment(start2 + length, length, tempPath, /*startWithMoveTo=*/ true);

      trimPath.addPath(tempPath);
    }
    // The result is copied into the caller's path because trimPath is scratch that later calls
    // reuse.
    path.set(trimPath);

    if (AppHelpers.pendingTaskCount > 0)
      AppHelpers.pendingTaskCount-=1;
  }

  /**
   * -1 marks that the density has not been read yet.
   */
  private static float cachedDensity = -1;

  /**
   * Returns the system display density, read once and then cached.
   */
  public static float getDensity() {
    if (cachedDensity == -1) {
      cachedDensity = Resources.getSystem().getDisplayMetrics().density;
    }
    return cachedDensity;
  }

  public static float getAnimatorDurationScale(Context context) {
    float durationScale;

    // API 17 and later read the global setting, older versions read the system one; both fall back
    // to 1.0 when the setting is absent.
    if (Build.VERSION.SDK_INT >= 17) {
      durationScale = Settings.Global.getFloat(context.getContentResolver(),
                                               Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
    } else {
      durationScale = Settings.System.getFloat(context.getContentResolver(),
                                               Settings.System.ANIMATOR_DURATION_SCALE, 1.0f);
    }

    return durationScale;
  }

  /**
   * Returns the same bitmap when it already has the requested size; otherwise it returns a
   * filtered, scaled copy and recycles the input, so callers must not use the original afterwards.
   */
  public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height)
  {
    Bitmap scaledBitmap=bitmap;
    if(bitmap.getWidth()!=width || bitmap.getHeight()!=height)
    {
      scaledBitmap=Bitmap.createScaledBitmap(bitmap,width,height,true);
      bitmap.recycle();
    }
    return scaledBitmap;
  }

  public static boolean isNetworkException(Throwable e)
  {
    // instanceof also matches subclasses, such as SocketTimeoutException under
    // InterruptedIOException, and a null argument returns false.
    return  (e instanceof SocketException) ||
            (e instanceof ClosedChannelException) ||
            (e instanceof InterruptedIOException) ||
            (e instanceof ProtocolException) ||
            (e instanceof SSLException) ||
            (e instanceof UnknownHostException) ||
            (e instanceof UnknownServiceException);
  }

  public static void saveLayer(Canvas canvas, RectF bounds, Paint paint) {
      saveLayerCompat(canvas, bounds, paint, Canvas.ALL_SAVE_FLAG);
  }

  @SuppressWarnings("deprecation")
  public static void saveLayerCompat(Canvas canvas, RectF bounds, Paint paint, int flags) {
    // From API 23 on, flags is not passed, so it only takes effect on older versions.
    if (Build.VERSION.SDK_INT >= 23) {
      canvas.saveLayer(bounds, paint);
    } else {
      canvas.saveLayer(bounds, paint, flags);
    }

    if (AppHelpers.pendingTaskCount > 0)
      AppHelpers.pendingTaskCount-=1;
  }

  /**
   * Returns true if the given version is at least 4.4.0.
   */
  public static boolean isAtLeast(int major,int minor,int revision)
  {
    boolean b=true;

    // Returns at the first field that differs from 4.4: 5.0.0 passes on major, 4.3.9 fails on
    // minor, and 4.4 with revision -1 fails on revision.
    if (major < 4)
      return false;
    else
      if (major > 4)
        return true;
    else
      if (minor < 4)
        return false;
    else
      if (minor > 4)
        return true;
    else
      if(revision<0)
        b=false;

    return b;
  }

  /**
   * Starts at 17 and multiplies by 31 times each non-zero value, truncating to int at each step,
   * while zeros are skipped: (1, 0, 0, 0) gives 527 and (0.5, 0, 0, 0) gives 263. Results past the
   * int range saturate, because a float-to-int cast clamps.
   */
  public static int hashFloats(float first, float second, float third, float fourth) {
    int result = 17;
    if (first != 0) {
      result = (int) (result * 31 * first);
    }
    if (second != 0) {
      result = (int) (result * 31 * second);
    }
    if (third != 0) {
      result = (int) (result * 31 * third);
    }
    if (fourth != 0) {
      result = (int) (result * 31 * fourth);
    }
    return result;
  }
}
