/*
 * Builds a rounded rectangle outline from an animated center position, size and corner radius, and
 * caches it until a value changes. The constructor registers the three animations with the layer
 * and itself as their listener, and linkChildren also listens to the transforms it collects.
 * onValueChanged marks the cached path stale and requests a redraw. The next getPath rebuilds the
 * path, applies the collected transforms and marks it valid again, always returning the same Path
 * instance.
 */
package app.ui;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;


public final class RoundedRectContent implements AnimatableValue.AnimationListener, ShapeContent, KeyframeCallback {
    private final String name;
    private final RenderContext drawable;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final boolean hidden;

    private final AnimatableValue<?, PointF> position;
    private final AnimatableValue<?, PointF> size;
    private final AnimatableValue<?, Float> cornerRadius;

    /**
     * Transforms gathered in linkChildren and applied to each rebuilt path in getPath.
     */
    private AnimationHost.TransformGroup pathAggregator = new AnimationHost.TransformGroup();
    /**
     * Starts false so the first getPath builds the path, and is reset to false by every listened
     * change.
     */
    private boolean pathValid;

    public RoundedRectContent(RenderContext drawable, BaseLayer layer, RectangleShape rectangleShape) {
        this.name = rectangleShape.label;
        this.hidden = rectangleShape.selected;
        this.drawable = drawable;
        this.position = rectangleShape.position.createAnimation();
        this.size = new PointKeyframeAnimation(rectangleShape.size.keyframes);
        this.cornerRadius = new FloatKeyframeAnimation(rectangleShape.border.keyframes);

        if (position != null)
            layer.animations.add(position);
        if (size != null)
            layer.animations.add(size);
        if (cornerRadius != null)
            layer.animations.add(cornerRadius);

        // Any change to these values calls onValueChanged(), which marks the cached path stale.
        this.position.listeners.add(this);
        this.size.listeners.add(this);
        this.cornerRadius.listeners.add(this);
    }

    @Override
    public final String getLabel() {
        return name;
    }

    @Override
    public final void linkChildren(List<Node> before, List<Node> contentsAfter) {
        Node node;
        for (int i = 0; i < before.size(); i++) {
            node = before.get(i);
            // Only AnimatableTransform nodes in SIMULTANEOUSLY mode are collected. They are applied to this path
            // in getPath and trigger a rebuild when they change.
            if (node instanceof AnimatableTransform && ((AnimatableTransform) node).matteType == LayerDefinition.Type.SIMULTANEOUSLY) {
                pathAggregator.transforms.add((AnimatableTransform) node);
                ((AnimatableTransform) node).listeners.add(this);
            }
        }
    }

    @Override
    public final Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        // A hidden shape yields an empty path, which is still marked valid.
        if (hidden) {
            pathValid = true;
            return path;
        }

        PointF s = size.getValue();
        float hw = s.x / 2f;
        float hh = s.y / 2f;

        // The radius is clamped to half the shorter side: size (100, 40) with radius 30 gives hw
        // 50, hh 20 and radius 20, turning the short ends into half circles.
        float radius = cornerRadius == null ? 0f : ((FloatKeyframeAnimation) cornerRadius).getFloatValue();
        float maxRadius = Math.min(hw, hh);
        if (radius > maxRadius) {
            radius = maxRadius;
        }

        PointF p = position.getValue();

        // The outline runs clockwise on screen from the right edge below the top-right corner.
        // Each corner arc sits in a square of side 2 * radius and sweeps 90 degrees, starting at
        // 0, 90, 180 and 270. At radius 0 the arcs are skipped and the corners are sharp.
        path.moveTo(p.x + hw, p.y - hh + radius);
        path.lineTo(p.x + hw, p.y + hh - radius);
        if (radius > 0) {
            rect.set(p.x + hw - 2 * radius, p.y + hh - 2 * radius, p.x + hw, p.y + hh);
            path.arcTo(rect, 0, 90, false);
        }
        path.lineTo(p.x - hw + radius, p.y + hh);
        if (radius > 0) {
            rect.set(p.x - hw, p.y + hh - 2 * radius, p.x - hw + 2 * radius, p.y + hh);
            path.arcTo(rect, 90, 90, false);
        }
        path.lineTo(p.x - hw, p.y - hh + radius);
        if (radius > 0) {
            rect.set(p.x - hw, p.y - hh, p.x - hw + 2 * radius, p.y - hh + 2 * radius);
            path.arcTo(rect, 180, 90, false);
        }
        path.lineTo(p.x + hw - radius, p.y - hh);
        if (radius > 0) {
            rect.set(p.x + hw - 2 * radius, p.y - hh, p.x + hw, p.y - hh + 2 * radius);
            path.arcTo(rect, 270, 90, false);
        }
        path.close();

        // The collected AnimatableTransform nodes modify the path before it is marked valid.
        pathAggregator.applyTo(path);
        pathValid = true;
        return path;
    }

    @Override
    public final <T> void applyKeyframe(T property, AnimationValueCallback<T> callback) {
        // Properties are matched by identity: END_POINT drives the size, CONTROL_POINT the
        // position and FLOAT_ZERO the corner radius.
        if (property == AnimationConstants.END_POINT) {
            size.setCallback((AnimationValueCallback<PointF>) callback);
        } else if (property == AnimationConstants.CONTROL_POINT) {
            position.setCallback((AnimationValueCallback<PointF>) callback);
        } else if (property == AnimationConstants.FLOAT_ZERO) {
            cornerRadius.setCallback((AnimationValueCallback<Float>) callback);
        }
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int keyPathDepth, List<KeyPath> accumulator,
                          KeyPath currentPartialKeyPath) {
        PathUtils2.collectMatchingPaths(keyPath, keyPathDepth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public final void onValueChanged() {
        // Marks the cached path stale so the next getPath rebuilds it, and asks the drawable to
        // redraw.
        pathValid = false;
        drawable.invalidateSelf();
    }
}
