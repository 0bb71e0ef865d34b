/*
 * Draws a gradient stroke for a Lottie-style shape. Three keyframe animations (colours, start
 * point, end point) feed a linear or radial shader, which is set on the inherited paint before the
 * base class draws the stroke. Shaders are cached in two LongSparseArrays under a key built from
 * the three animations' progress, rounded to cacheSteps, so frames with the same rounded progress
 * reuse one shader. A callback animation set through applyKeyframe can replace the gradient
 * colours. Each animation, including that callback, gets this object as a listener and is added to
 * the base layer's animation list.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.collection.LongSparseArray;

import com.airbnb.lottie.model.content.GradientColor;

public final class GradientFillContent2 extends StrokeContent {
    /**
     * Keyed by getGradientHash; nothing in this class removes entries.
     */
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray();
    private final boolean hidden;
    private final SourceType gradientType;
    private final AnimatableValue<PointF, PointF> startPointAnimation;
    private final AnimatableValue<PointF, PointF> endPointAnimation;
    private final RectF boundsRect = new RectF();
    private final AnimatableValue<GradientColor, GradientColor> colorsAnimation;
    private final String name;
    /**
     * How many steps each animation's 0..1 progress is rounded to when the cache key is built.
     */
    private final int cacheSteps;
    /**
     * Null unless a colour callback is installed through applyKeyframe; when set, its values
     * replace the keyframe colours in resolveColors.
     */
    private CallbackKeyframeAnimation shaderColorAnimation;

    public GradientFillContent2(RenderContext composition, BaseLayer baseLayer, FileDataSource.ShapeStyle shapeStyle) {
        super(composition, baseLayer, shapeStyle.kind.toPaintCap(), shapeStyle.style.toPaintJoin(), shapeStyle.width, shapeStyle.first, shapeStyle.fourth, shapeStyle.segments, shapeStyle.tail);
        this.name = shapeStyle.label;
        this.gradientType = shapeStyle.mode;
        this.hidden = shapeStyle.closed;
        LottieComposition lottieComposition = composition.getComposition();
        // (endFrame - startFrame) / frameRate × 1000, divided by 32 and truncated. For example 60 / 30 gives 2000,
        // so 62 steps.
        this.cacheSteps = (int) (((long) ((lottieComposition.endFrame - lottieComposition.startFrame) / lottieComposition.frameRate * 1000.0f)) / 32.0f);
        this.colorsAnimation = new GradientColorKeyframeAnimation(shapeStyle.source.keyframes);
        // The same two registrations, as listener and in baseLayer.animations, are repeated below
        // for the start and end point animations.
        this.colorsAnimation.listeners.add(this);
        baseLayer.animations.add(this.colorsAnimation);
        this.startPointAnimation = new PointKeyframeAnimation(shapeStyle.second.keyframes);
        this.startPointAnimation.listeners.add(this);
        baseLayer.animations.add(this.startPointAnimation);
        this.endPointAnimation = new PointKeyframeAnimation(shapeStyle.third.keyframes);
        this.endPointAnimation.listeners.add(this);
        baseLayer.animations.add(this.endPointAnimation);
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, int i) {
        // A hidden content draws nothing and leaves the paint's shader as it was.
        if (!this.hidden) {
            mapRect(this.boundsRect, matrix, false);
            Shader shader;
            if (this.gradientType == SourceType.LINEAR) {
                // On a cache hit, the shader built at an earlier frame with the same rounded
                // progress is reused, and the point and colour lookups are skipped.
                int linearGradientHash = getGradientHash();
                LongSparseArray longSparseArray = this.linearGradientCache;
                long j = (long) linearGradientHash;
                LinearGradient linearGradient = (LinearGradient) longSparseArray.get(j);
                if (linearGradient == null) {
                    PointF pointF = (PointF) this.startPointAnimation.getValue();
                    PointF pointF2 = (PointF) this.endPointAnimation.getValue();
                    GradientColor keyframeData = this.colorsAnimation.getValue();
                    int[] iArr = resolveColors(keyframeData.getColors());
                    float[] fArr = keyframeData.getPositions();
                    float f = pointF.x;
                    float f2 = pointF.y;
                    // With CLAMP, the end colours continue beyond the start and end points.
                    linearGradient = new LinearGradient(f, f2, pointF2.x, pointF2.y, iArr, fArr, Shader.TileMode.CLAMP);
                    this.linearGradientCache.put(j, linearGradient);
                }
                shader = linearGradient;
            } else {
                shader = createRadialGradient();
            }
            // The shader gets the same matrix the stroke is drawn with, so its points go through
            // the same transform as the path.
            shader.setLocalMatrix(matrix);
            this.paint.setShader(shader);
            super.draw(canvas, matrix, i);
        }
    }

    @Override
    public final String getLabel() {
        return this.name;
    }

    private RadialGradient createRadialGradient() {
        int gradientHash = getGradientHash();
        LongSparseArray longSparseArray = this.radialGradientCache;
        long j = (long) gradientHash;
        RadialGradient radialGradient = (RadialGradient) longSparseArray.get(j);
        if (radialGradient != null) {
            return radialGradient;
        }
        PointF pointF = (PointF) this.startPointAnimation.getValue();
        PointF pointF2 = (PointF) this.endPointAnimation.getValue();
        GradientColor keyframeData = this.colorsAnimation.getValue();
        int[] iArr = resolveColors(keyframeData.getColors());
        float[] fArr = keyframeData.getPositions();
        float f = pointF.x;
        float f2 = pointF.y;
        // The radius is the distance from the start point to the end point; for example, start
        // (0,0) and end (3,4) give a radius of 5.
        radialGradient = new RadialGradient(f, f2, (float) Math.hypot((double) (pointF2.x - f), (double) (pointF2.y - f2)), iArr, fArr, Shader.TileMode.CLAMP);
        this.radialGradientCache.put(j, radialGradient);
        return radialGradient;
    }

    /**
     * Each animation's progress is scaled by cacheSteps and rounded, and zero parts are
     * skipped. With 62 steps and values 0.5, 0 and 1, the parts are 31, 0 and 62. That gives
     * 17×31×31 = 16337, then 16337×31×62 = 31399714. If all parts are zero, the key is 17.
     */
    private int getGradientHash() {
        int round = Math.round(this.startPointAnimation.getProgress() * this.cacheSteps);
        int round2 = Math.round(this.endPointAnimation.getProgress() * this.cacheSteps);
        int round3 = Math.round(this.colorsAnimation.getProgress() * this.cacheSteps);
        // Starting at 17 keeps the key nonzero, and skipping zero parts stops one zero progress
        // from collapsing the whole product to 0.
        int i = 17;
        if (round != 0) {
            // This assigns 17×31×round directly, which is the same as multiplying the seed because
            // i is still 17 at this point.
            i = 17 * 31 * round;
        }
        if (round2 != 0) {
            i = i * 31 * round2;
        }
        return round3 != 0 ? i * 31 * round3 : i;
    }

    /**
     * Without a colour callback, the keyframe array is returned unchanged. With one, an array of
     * the same length is overwritten in place; otherwise a new array sized to the callback values
     * is built. For example, 3 keyframe colours and 2 callback values give a new 2-element array.
     */
    private int[] resolveColors(int[] iArr) {
        CallbackKeyframeAnimation callbackKeyframeAnimation = this.shaderColorAnimation;
        if (callbackKeyframeAnimation != null) {
            Integer[] numArr = (Integer[]) callbackKeyframeAnimation.getValue();
            if (iArr.length == numArr.length) {
                for (int i = 0; i < iArr.length; i++) {
                    iArr[i] = numArr[i].intValue();
                }
            } else {
                iArr = new int[numArr.length];
                for (int i2 = 0; i2 < numArr.length; i2++) {
                    iArr[i2] = numArr[i2].intValue();
                }
            }
        }
        return iArr;
    }

    @Override
    public final <T> void applyKeyframe(T t, AnimationValueCallback<T> keyframe2) {
        super.applyKeyframe(t, keyframe2);
        // Beyond the base class, only the EMPTY_INTEGER_ARRAY key is handled here. Any earlier
        // colour callback animation is first removed from the layer, so at most one is ever
        // registered. A null callback then clears it; otherwise a new one is wrapped, listened to
        // and added.
        if (t == AnimationConstants.EMPTY_INTEGER_ARRAY) {
            BaseLayer baseLayer;
            CallbackKeyframeAnimation callbackKeyframeAnimation = this.shaderColorAnimation;
            if (callbackKeyframeAnimation != null) {
                baseLayer = this.layer;
                callbackKeyframeAnimation = this.shaderColorAnimation;
                baseLayer.animations.remove(callbackKeyframeAnimation);
            }
            if (keyframe2 == null) {
                this.shaderColorAnimation = null;
                return;
            }
            this.shaderColorAnimation = new CallbackKeyframeAnimation(keyframe2);
            this.shaderColorAnimation.listeners.add(this);
            baseLayer = this.layer;
            callbackKeyframeAnimation = this.shaderColorAnimation;
            if (callbackKeyframeAnimation != null) {
                baseLayer.animations.add(callbackKeyframeAnimation);
            }
        }
    }
}
