/*
 * Fills the combined outline of the shape contents that follow it, using an animated color, an
 * animated opacity and an optional color filter. The constructor builds the color and opacity
 * animations from the shape fill's keyframes, listens to them and adds them to the layer's
 * animation list, so each value change reaches onValueChanged and invalidates the render context.
 * linkChildren has to run before draw or mapRect, since both rebuild the path from the collected
 * contents. applyKeyframe lets callbacks override any of the three values.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class FillContent implements Renderable2,
        BaseKeyframeAnimation.AnimationListener,
        KeyframeCallback {


    /**
     * Holds the layer argument, not the shape fill; every animation created here is added to its
     * animations list.
     */
    private final BaseLayer shapeFill;
    private final String title;
    /**
     * Scratch path that draw and mapRect both reset and rebuild, so its contents hold only within
     * one call.
     */
    private final Path path = new Path();
    private final Paint paint = new BlendPaint(1);
    private final List<ShapeContent> pathContents = new ArrayList<>();
    private final RenderContext fillDescriptor;
    private final boolean hidden;
    private final AnimatableValue<Integer, Integer> colorAnimation;
    private final AnimatableValue<Integer, Integer> opacityAnimation;
    private AnimatableValue<ColorFilter, ColorFilter> colorFilterContent;


    public FillContent(RenderContext drawable, BaseLayer layer, FileDataSource.ShapeFill shapeFill) {
        this.shapeFill = layer;
        this.title = shapeFill.color;
        // draw skips all painting while this copied fillEnabled value is true.
        this.hidden = shapeFill.fillEnabled;
        this.fillDescriptor = drawable;

        // Without both keyframe sets, no animation is created and the fill type stays at the path
        // default.
        if (shapeFill.paint == null || shapeFill.shader == null) {
            this.colorAnimation = null;
            this.opacityAnimation = null;
            return;
        }

        this.path.setFillType(shapeFill.fillType);

        KeyframeValues<Integer, Integer> keyframeData = shapeFill.paint;
        this.colorAnimation = new ColorAnimatable(keyframeData.keyframes);
        this.colorAnimation.listeners.add(this);
        AnimatableValue<Integer, Integer> color = this.colorAnimation;
        if (color != null) {
            this.shapeFill.animations.add(color);
        }

        keyframeData = shapeFill.shader;
        this.opacityAnimation = new OpacityAnimatable(keyframeData.keyframes);
        this.opacityAnimation.listeners.add(this);
        AnimatableValue<Integer, Integer> opacity = this.opacityAnimation;
        if (opacity != null) {
            this.shapeFill.animations.add(opacity);
        }
    }

    @Override
    public final void onValueChanged() {
        this.fillDescriptor.invalidateSelf();
    }

    @Override
    public final void linkChildren(List<Node> contentsBefore, List<Node> contentsAfter) {
        for (int i = 0; i < contentsAfter.size(); ++i) {
            Node content = contentsAfter.get(i);
            if (content instanceof ShapeContent) {
                this.pathContents.add((ShapeContent) content);
            }
        }

    }

    @Override
    public final String getLabel() {
        return this.title;
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, int parentAlpha) {
        if (this.hidden) {
            return;
        }

        this.paint.setColor(((ColorAnimatable)
                this.colorAnimation).getColor());
        // Opacity is on a 0–100 scale, multiplied by the parent alpha: parentAlpha 255 and opacity
        // 50 give 255/255*50/100*255 = 127.5, truncated to 127, then clamped.
        this.paint.setAlpha(PathUtils2.clampColor((int)((float)parentAlpha / 255.0F *
                (float) this.opacityAnimation.getValue() / 100.0F * 255.0F)));
        AnimatableValue<ColorFilter, ColorFilter> colorFilter = this.colorFilterContent;
        if (colorFilter != null) {
            this.paint.setColorFilter(colorFilter.getValue());
        }

        this.path.reset();

        for (int i = 0; i < this.pathContents.size(); ++i) {
            // Each path is transformed by the matrix as it is appended, so the drawn path is
            // already in canvas space.
            this.path.addPath((this.pathContents.get(i)).getPath(), matrix);
        }

        canvas.drawPath(this.path, this.paint);
        // count down the shared counter while it is positive
        int depth = AppHelpers.pendingTaskCount;
        if (depth > 0) {
            depth--;
            AppHelpers.pendingTaskCount = depth;
        }
    }

    @Override
    public final void mapRect(RectF rectF, Matrix matrix, boolean anti) {
        this.path.reset();

        for (int i = 0; i < this.pathContents.size(); ++i) {
            this.path.addPath(this.pathContents.get(i).getPath(), matrix);
        }

        this.path.computeBounds(rectF, false);
        // Grows the bounds by one pixel on each side, so a 10..20 box becomes 9..21.
        rectF.set(rectF.left - 1.0F, rectF.top - 1.0F, rectF.right + 1.0F, rectF.bottom + 1.0F);
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        PathUtils2.collectMatchingPaths(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T> void applyKeyframe(T property, AnimationValueCallback<T> callback) {
        // Properties are matched by reference, so callers must pass these exact constant objects.
        if (property == AnimationConstants.FLOAT_ELEVEN) {
            this.colorAnimation.setCallback((AnimationValueCallback<Integer>) callback);
        } else if (property == AnimationConstants.INTEGER_FOUR) {
            this.opacityAnimation.setCallback((AnimationValueCallback<Integer>) callback);
        } else if (property == AnimationConstants.EMPTY_COLOR_FILTER) {
            // The old filter animation leaves the layer first, so a replacement or a clear does
            // not leave a stale one registered; a null callback clears it.
            AnimatableValue<ColorFilter, ColorFilter> filter = this.colorFilterContent;
            if (filter != null) {
                this.shapeFill.animations.remove(filter);
            }

            if (callback == null) {
                this.colorFilterContent = null;
            } else {
                this.colorFilterContent = new CallbackKeyframeAnimation<>((AnimationValueCallback<ColorFilter>) callback);
                this.colorFilterContent.listeners.add(this);
                BaseLayer shapeFill = this.shapeFill;
                AnimatableValue<ColorFilter, ColorFilter> content = this.colorFilterContent;
                if (content != null) {
                    shapeFill.animations.add(content);
                }
            }
        }
    }
}
