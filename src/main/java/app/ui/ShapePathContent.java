/*
 * Keeps one reusable Path for a shape layer and rebuilds it only when needed. The constructor
 * hooks the shape's keyframe animation to the layer and listens to it. linkChildren adds
 * simultaneous transforms that come before this shape and listens to them too. Either source
 * calling onValueChanged marks the cached path stale and asks the drawable to redraw; the next
 * getPath then rebuilds it.
 */
package app.ui;

import android.graphics.Path;

import java.util.List;

/**
 * Draws the animated path of a FileDataSource.ShapePath. The path is cached until its keyframed
 * value changes; a hidden shape gives an empty path.
 */
public final class ShapePathContent implements AnimatableValue.AnimationListener, ShapeContent {
    private final String name;
    private final RenderContext drawable;
    private final Path path = new Path();
    // ShapePath.visible holds the model's hidden flag (see its reader).
    private final boolean hidden;
    private final AnimatableValue<?, Path> shapeAnimation;

    private final AnimationHost.TransformGroup pathAggregator = new AnimationHost.TransformGroup();
    /**
     * Starts false, so the first getPath builds the path.
     */
    private boolean pathValid;

    public ShapePathContent(RenderContext drawable, BaseLayer layer, FileDataSource.ShapePath shapePath) {
        this.name = shapePath.name;
        this.hidden = shapePath.visible;
        this.drawable = drawable;
        this.shapeAnimation = shapePath.bounds.createAnimation();
        layer.animations.add(shapeAnimation);
        shapeAnimation.listeners.add(this);
    }

    @Override
    public final String getLabel() {
        return name;
    }

    @Override
    public final void linkChildren(List<Node> before, List<Node> contentsAfter) {
        // As RoundedRectContent: simultaneous transforms before this shape apply to its path.
        for (int i = 0; i < before.size(); i++) {
            Node node = before.get(i);
            if (node instanceof AnimatableTransform && ((AnimatableTransform) node).matteType == LayerDefinition.Type.SIMULTANEOUSLY) {
                // The listener registration on the next line makes a change to this transform also
                // mark the path stale.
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
        if (hidden) {
            pathValid = true;
            return path;
        }
        Path value = shapeAnimation.getValue();
        // A null keyframe value leaves the path empty and still stale, so the next call tries
        // again.
        if (value == null) {
            return path;
        }
        path.set(value);
        path.setFillType(Path.FillType.EVEN_ODD);
        // The path is copied fresh before the transforms are applied, so they never stack up
        // across rebuilds.
        pathAggregator.applyTo(path);
        pathValid = true;
        return path;
    }

    @Override
    public final void onValueChanged() {
        pathValid = false;
        drawable.invalidateSelf();
    }
}
