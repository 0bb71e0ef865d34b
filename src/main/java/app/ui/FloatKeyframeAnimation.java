/*
 * Interpolates Float keyframes, either taking an override from a value callback or blending the
 * keyframe's start and end values by progress.
 */
package app.ui;

import java.util.List;

public final class FloatKeyframeAnimation extends BaseKeyframeAnimation<Float> {

   public FloatKeyframeAnimation(List<Keyframe<Float>> v) {
      super(v);
   }

   /**
    * Both keyframe values must be present, or an IllegalStateException is thrown. A set callback
    * with a non-null value wins outright and the keyframe is ignored. Otherwise the unboxed start
    * and end are cached on the keyframe on first use and passed with f to PathUtils2.lerpFloat.
    */
   private float interpolateValue(Keyframe<Float> keyframe, float f) {
      if (keyframe.startValue == null || keyframe.endValue == null) {
         throw new IllegalStateException("Missing values for keyframe.");
      }

      if (callback != null) {
         AnimationValueCallback<Float> callback = this.callback;
         getLinearProgress();
         getProgress();
         Float value = callback.value;
         if (value != null) {
            return value.floatValue();
         }
      }
      
      // -3987645.8f marks a float that has not been unboxed yet
      if (keyframe.startFloat == -3987645.8f) {
         keyframe.startFloat = keyframe.startValue.floatValue();
      }
      
      float startValue = keyframe.startFloat;
      if (keyframe.endFloat == -3987645.8f) {
         keyframe.endFloat = keyframe.endValue.floatValue();
      }
      
      float endValue = keyframe.endFloat;
      return PathUtils2.lerpFloat(startValue, endValue, f);
   }

   /**
    * @return float value
    */
   public final float getFloatValue() {
      return interpolateValue(getCurrentKeyframe(), getKeyframeProgress());
   }

   @Override
   final Object interpolate(Keyframe paramKeyframe, float paramFloat) {
      return interpolateValue(paramKeyframe, paramFloat);
   }
}
