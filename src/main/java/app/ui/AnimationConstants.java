package app.ui;

import android.graphics.ColorFilter;
import android.graphics.PointF;

/**
 * Shared keys and defaults. Keys are compared by identity, as with FLOAT_THIRTEEN in
 * CompositionLayer, so callers must pass these exact instances, not equal values.
 */
public interface AnimationConstants {


  /**
 * A boxed instance of {@code Integer} with the value {@code 1}.
 *
 */
Integer INTEGER_ONE = Integer.valueOf(1);

/**
 * A boxed instance of {@code Integer} with the value {@code 2}.
 *
 */
Integer INTEGER_TWO = Integer.valueOf(2);

/**
 * A boxed instance of {@code Integer} with the value {@code 3}.
 *
 */
Integer INTEGER_THREE = Integer.valueOf(3);

/**
 * A boxed instance of {@code Integer} with the value {@code 4}.
 *
 */
Integer INTEGER_FOUR = Integer.valueOf(4);

/**
 * PointF fields are mutable and these instances are shared, so changing one changes it for every
 * user.
 */
PointF ORIGIN_POINT =  new PointF();

/**
 * Each point is a separate object even though all start at (0, 0), so none of them matches another
 * by identity.
 */
PointF ORIGIN_POINT_ALT = new PointF();

PointF START_POINT = new PointF();

PointF END_POINT = new PointF();

/**
 * A boxed instance of {@code Float} with the value {@code 0f}.
 *
 */
Float FLOAT_ZERO = Float.valueOf(0.0f);

/**
 * A {@code PointF} instance for {@code (0, 0)}.
 *
 */
PointF CONTROL_POINT = new PointF();

/**
 * Shared and mutable, like the points above.
 */
CameraState.Size2D DEFAULT_SHAPE_DATA = new CameraState.Size2D();

/**
 * A boxed instance of {@code Float} with the value {@code 1f}.
 *
 */
Float FLOAT_ONE = Float.valueOf(1.0f);

/**
 * The same instance as {@link #FLOAT_ZERO}.
 *
 */
Float FLOAT_ZERO_ALIAS = AnimationConstants.FLOAT_ZERO;

/**
 * The same instance as {@link #FLOAT_ZERO}.
 *
 */
Float FLOAT_ZERO_SECOND_ALIAS = AnimationConstants.FLOAT_ZERO_ALIAS;

/**
 * Zero again, as its own instance (the skew key), so it matches neither FLOAT_ZERO nor FLOAT_ZERO_COPY_TWO.
 */
Float FLOAT_ZERO_COPY = Float.valueOf(0.0f);

/**
 * Zero again, as its own instance (the skew angle key).
 */
Float FLOAT_ZERO_COPY_TWO = Float.valueOf(0.0f);

/**
 * A boxed instance of {@code Float} with the value {@code 2f}.
 *
 */
Float FLOAT_TWO = Float.valueOf(2.0f);

/**
 * A boxed instance of {@code Float} with the value {@code 3f}.
 *
 */
Float FLOAT_THREE = Float.valueOf(3.0f);

/**
 * A boxed instance of {@code Float} with the value {@code 4f}.
 *
 */
Float FLOAT_FOUR = Float.valueOf(4.0f);

/**
 * A boxed instance of {@code Float} with the value {@code 5f}.
 *
 */
Float FLOAT_FIVE = Float.valueOf(5.0f);

/**
 * A boxed instance of {@code Float} with the value {@code 6f}.
 *
 */
Float FLOAT_SIX = Float.valueOf(6.0f);

/**
 * A boxed instance of {@code Float} with the value {@code 7f}.
 *
 */
Float FLOAT_SEVEN = Float.valueOf(7.0f);

/**
 * A boxed instance of {@code Float} with the value {@code 8f}.
 *
 */
Float FLOAT_EIGHT = Float.valueOf(8.0f);

/**
 * A boxed instance of {@code Float} with the value {@code 9f}.
 *
 */
Float FLOAT_NINE = Float.valueOf(9.0f);

/**
 * A boxed instance of {@code Float} with the value {@code 10f}.
 *
 */
Float FLOAT_TEN = Float.valueOf(10.0f);

/**
 * A boxed instance of {@code Float} with the value {@code 11f}.
 *
 */
Float FLOAT_ELEVEN = Float.valueOf(11.0f);

/**
 * A boxed instance of {@code Float} with the value {@code 12f}.
 *
 */
Float FLOAT_TWELVE = Float.valueOf(12.0f);

/**
 * A boxed instance of {@code Float} with the value {@code 12.1f}.
 *
 */
Float FLOAT_TWELVE_POINT_ONE = Float.valueOf(12.1f);

/**
 * A boxed instance of {@code Float} with the value {@code 13f}.
 *
 */
Float FLOAT_THIRTEEN = Float.valueOf(13.0f);

/**
 * A boxed instance of {@code Float} with the value {@code 14f}.
 *
 */
Float FLOAT_FOURTEEN = Float.valueOf(14.0f);

  /**
   * One filter instance shared by all users.
   */
  ColorFilter EMPTY_COLOR_FILTER = new ColorFilter();

  /**
   * Zero length, so there are no elements that sharing could expose to changes.
   */
  Integer[] EMPTY_INTEGER_ARRAY = new Integer[0];
}
