/*
 * Fills the merged outlines of sibling shape contents with a linear or radial gradient whose
 * colors, opacity and end points come from keyframe animations. linkChildren collects the shapes.
 * draw then combines their paths under the parent matrix, picks or builds a shader and paints with
 * the animated alpha. Shaders are cached per quantized animation progress, so a shader is reused
 * while the start, end and color progress round to the same steps. Every animation, including the
 * optional color filter and color override set through applyKeyframe, has this object as listener,
 * and each change asks the composition to redraw.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.collection.LongSparseArray;

import com.airbnb.lottie.model.content.GradientColor;

import java.util.ArrayList;
import java.util.List;


public final class GradientFillContent implements Renderable2, AnimatableValue.AnimationListener, KeyframeCallback {
    /**
     * Divisor that turns the scaled animation length into cacheSteps, so each cache step spans
     * about 32 ms when frameRate is in frames per second.
     */
    private static final int GRADIENT_WIDTH = 32;
    /** Trace sections begun past the maximum trace depth; each end of a section uses one up. */
    private static int sectionsPastMaxTraceDepth;
    /**
     * Shaders already built, keyed by getGradientHash; entries are added in draw and
     * createRadialGradient and not removed here, so each distinct key keeps its shader.
     */
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF boundsRect = new RectF();
    /**
     * Shape contents found by linkChildren; their paths are merged on every draw and mapRect.
     */
    private final List<ShapeContent> contents = new ArrayList<>();
    private final int cacheSteps;
    private final SourceType gradientType;
    private final AnimatableValue<GradientColor, GradientColor> gradientColor;
    private final AnimatableValue<Integer, Integer> opacity;
    private final AnimatableValue<PointF, PointF> startPoint;
    private final AnimatableValue<PointF, PointF> endPoint;
    private final BaseLayer owner;
    private final String name;
    private final boolean hidden;
    private final RenderContext composition;
    /**
     * Optional overrides installed by applyKeyframe; null until a callback is given and again
     * after a null callback.
     */
    private AnimatableValue<ColorFilter, ColorFilter> colorFilterAnimation;
    private CallbackKeyframeAnimation colorsAnimation;

    /**
     * Each of the four animations is built from the fill's keyframes, gets this object as listener
     * and is added to owner.animations, so the owning layer advances it and every value change
     * reaches onValueChanged.
     */
    public GradientFillContent(RenderContext composition, BaseLayer owner, ViewHelper gradientFill) {
        this.owner = owner;
        this.name = gradientFill.label;
        this.hidden = gradientFill.enabled;
        this.composition = composition;

        this.gradientType = gradientFill.source;
        path.setFillType(gradientFill.fillType);
        // cacheSteps is (composition.getComposition().endFrame - composition.getComposition().startFrame) / composition.getComposition().frameRate * 1000 /
        // 32, truncated. For a difference of 60 and a divisor of 30, this is 2000 / 32 = 62.
        this.cacheSteps = (int) ((long) ((composition.getComposition().endFrame - composition.getComposition().startFrame) / composition.getComposition().frameRate * 1000f) / (float) GRADIENT_WIDTH);

        this.gradientColor = new GradientColorKeyframeAnimation(gradientFill.mode.keyframes);
        this.gradientColor.listeners.add(this);
        if (gradientColor != null)
            owner.animations.add(gradientColor);

        this.opacity = new OpacityAnimatable(gradientFill.alignment.keyframes);
        this.opacity.listeners.add(this);
        if (opacity != null)
            owner.animations.add(opacity);

        this.startPoint = new PointKeyframeAnimation(gradientFill.primaryTint.keyframes);
        this.startPoint.listeners.add(this);
        if (startPoint != null)
            owner.animations.add(startPoint);

        this.endPoint = new PointKeyframeAnimation(gradientFill.secondaryTint.keyframes);
        this.endPoint.listeners.add(this);
        if (endPoint != null)
            owner.animations.add(endPoint);
    }

    @Override
    public final void onValueChanged() {
        // Cached shaders are not cleared here, because the hash already reflects the new progress.
        composition.invalidateSelf();
    }

    @Override
    public final void linkChildren(List<Node> before, List<Node> contentsAfter) {
        Node content;
        for (int i = 0; i < contentsAfter.size(); i++) {
            content = contentsAfter.get(i);
            if (content instanceof ShapeContent) {
                contents.add((ShapeContent) content);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }

        // Each child path is appended through parentMatrix, so the merged path is in the same
        // space as the canvas drawing.
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).getPath(), parentMatrix);
        }
        path.computeBounds(boundsRect, false);

        Shader shader;
        if (gradientType == SourceType.LINEAR) {
            // A linear shader is created only on a cache miss, from the start and end points, the
            // resolved colors and the stop positions.
            int gradientHash = getGradientHash();
            LinearGradient gradient = linearGradientCache.get(gradientHash);
            if (gradient == null) {
                PointF startPoint = this.startPoint.getValue();
                PointF endPoint = this.endPoint.getValue();
                GradientColor gradientColor = this.gradientColor.getValue();
                int[] ints = resolveColors(gradientColor.getColors());
                float[] floats = gradientColor.getPositions();

                gradient = new LinearGradient(
                        startPoint.x, startPoint.y,
                        endPoint.x, endPoint.y,
                        ints, floats,
                        Shader.TileMode.CLAMP);
                linearGradientCache.put(gradientHash, gradient);
            }
            shader = gradient;
        } else {
            shader = createRadialGradient();
        }
        // The shader's local matrix is also parentMatrix, so the gradient points, given in content
        // space, line up with the transformed path.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        // Scales opacity (0 to 100) by the parent alpha. For parentAlpha 255 and opacity 50 this
        // gives 127; the value then passes through PathUtils2.clampColor.
        int alpha = (int) (parentAlpha / 255f * opacity.getValue() / 100f * 255);
        paint.setAlpha(PathUtils2.clampColor(alpha));

        canvas.drawPath(path, paint);

        // sectionsPastMaxTraceDepth is decremented once per draw while it is positive, so it never
        // goes below zero.
        if (sectionsPastMaxTraceDepth > 0)
            sectionsPastMaxTraceDepth--;
    }

    @Override
    public final void mapRect(RectF rect, Matrix matrix, boolean applyStrokePadding) {
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).getPath(), matrix);
        }
        path.computeBounds(rect, false);
        // Add one pixel of padding on each side.
        rect.set(rect.left - 1, rect.top - 1, rect.right + 1, rect.bottom + 1);
    }

    @Override
    public final String getLabel() {
        return name;
    }

    /**
     * Same cache-first flow as the linear branch: the start point is the center and the distance
     * from start to end is the radius, e.g. start (0, 0) and end (3, 4) give radius 5.
     */
    private RadialGradient createRadialGradient() {
        int gradientHash = getGradientHash();
        RadialGradient gradient = radialGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        GradientColor gradientColor = this.gradientColor.getValue();
        int[] ints = resolveColors(gradientColor.getColors());
        float[] floats = gradientColor.getPositions();
        float x0 = startPoint.x;
        float y0 = startPoint.y;
        float x1 = endPoint.x;
        float y1 = endPoint.y;
        float r = (float) Math.hypot(x1 - x0, y1 - y0);
        // Android's RadialGradient rejects a radius that is not positive, so coinciding points
        // fall back to 0.001.
        float prevRadiusLength = r <= 0 ? 0.001f : r;
        gradient = new RadialGradient(x0, y0, prevRadiusLength, ints, floats, Shader.TileMode.CLAMP);
        radialGradientCache.put(gradientHash, gradient);

        return gradient;
    }

    /**
     * Cache key built from each animation's progress times cacheSteps, rounded. Zero factors
     * are skipped so they cannot zero the product. With cacheSteps 62, start 0.5, and end and
     * color both rounding to 0, the key is 17 * 31 * 31 = 16337.
     */
    private int getGradientHash() {
        int startX = Math.round(startPoint.getProgress() * cacheSteps);
        int endX = Math.round(endPoint.getProgress() * cacheSteps);
        int colorHash = Math.round(gradientColor.getProgress() * cacheSteps);
        int hash = 17;
        if (startX != 0) {
            hash = hash * 31 * startX;
        }
        if (endX != 0) {
            hash = hash * 31 * endX;
        }
        if (colorHash != 0) {
            hash = hash * 31 * colorHash;
        }
        return hash;
    }

    /**
     * With a colors override, its values replace the keyframe colors: they are written into the
     * given array when the lengths match, otherwise into a new array of the override's length.
     * Without an override the input array is returned as is.
     */
    private int[] resolveColors(int[] gradientColorInts) {
        if (colorsAnimation != null) {
            Integer[] dynamicColorsArray = (Integer[]) colorsAnimation.getValue();
            int gradientColorIntLength = gradientColorInts.length;
            if (gradientColorIntLength == dynamicColorsArray.length) {
                for (int i = 0; i < gradientColorInts.length; i++) {
                    gradientColorInts[i] = dynamicColorsArray[i];
                }
            } else {
                gradientColorInts = new int[dynamicColorsArray.length];
                for (int i = 0; i < dynamicColorsArray.length; i++) {
                    gradientColorInts[i] = dynamicColorsArray[i];
                }
            }
        }
        return gradientColorInts;
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        PathUtils2.collectMatchingPaths(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public final <T> void applyKeyframe(T property, AnimationValueCallback<T> callback) {
        if (property == AnimationConstants.INTEGER_FOUR) {
            opacity.setCallback((AnimationValueCallback<Integer>) callback);
        } else if (property == AnimationConstants.EMPTY_COLOR_FILTER) {
            // The previous override is removed from owner.animations first, so repeated calls do
            // not leave an old animation being advanced.
            if (colorFilterAnimation != null) {
                owner.animations.remove(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new CallbackKeyframeAnimation<>((AnimationValueCallback<ColorFilter>) callback);
                colorFilterAnimation.listeners.add(this);

                if (colorFilterAnimation != null)
                    owner.animations.add(colorFilterAnimation);
            }
        } else if (property == AnimationConstants.EMPTY_INTEGER_ARRAY) {
            // Same replacement for the colors override; a null callback clears it, so
            // resolveColors returns the keyframe colors again.
            if (colorsAnimation != null) {
                owner.animations.remove(colorsAnimation);
            }

            if (callback == null) {
                colorsAnimation = null;
            } else {
                colorsAnimation = new CallbackKeyframeAnimation<>(callback);
                colorsAnimation.listeners.add(this);

                if (colorsAnimation != null)
                    owner.animations.add(colorsAnimation);
            }
        }
    }
}
