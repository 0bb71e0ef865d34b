/*
 * Builds an animated closed-curve path for a shape layer and rebuilds it only after a value
 * changes. The constructor adds the two point animations to the layer and listens to them.
 * linkChildren also listens to sibling transforms of type SIMULTANEOUSLY and collects them into
 * pathMetadata. getPath caches its result behind pathDirty, which onValueChanged clears before
 * asking the render context to redraw, and applyKeyframe swaps value callbacks into the two
 * animations.
 */
package app.ui;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public final class RoundedRectangleContent implements ShapeContent, AnimatableValue.AnimationListener, KeyframeCallback {

	private final Path path = new Path();
	private final String contentName;
	private final RenderContext shape;

	private final AnimatableValue<?, PointF> sizeAnimation;
	private final AnimatableValue<?, PointF> positionAnimation;

	private AnimationHost.TransformGroup pathMetadata = new AnimationHost.TransformGroup();

	/**
	 * True while path holds the current shape. getPath sets it and onValueChanged clears it, so
	 * the curve is rebuilt at most once per change.
	 */
	private boolean pathDirty;
	private final CustomTabLauncher shapeData;

	public RoundedRectangleContent(RenderContext renderContext, BaseLayer layer, CustomTabLauncher rectangleShape) {
		contentName = rectangleShape.url;
		shape = renderContext;
		SizeValue position = rectangleShape.colorScheme;
		positionAnimation = new PointKeyframeAnimation(position.keyframes);
		sizeAnimation = rectangleShape.title.createAnimation();
		shapeData = rectangleShape;
		if (positionAnimation != null) {
			layer.animations.add(positionAnimation);
		}
		if (sizeAnimation != null) {
			layer.animations.add(sizeAnimation);
		}

		positionAnimation.listeners.add(this);
		sizeAnimation.listeners.add(this);
	}

	@Override
	public final void linkChildren(List<Node> layers, List<Node> nextLayers) {
		for (int j = 0; j < layers.size(); j++) {
			Node node = layers.get(j);
			if (node instanceof AnimatableTransform) {

				AnimatableTransform transform = (AnimatableTransform) node;
				// Only transforms of type SIMULTANEOUSLY are applied to this path, and each one
				// also triggers a rebuild through onValueChanged.
				if (transform.matteType == LayerDefinition.Type.SIMULTANEOUSLY) {
					pathMetadata.transforms.add(transform);
					transform.listeners.add(this);
				}
			}
		}
	}

	@Override
	public final String getLabel() {
		return contentName;
	}

	@Override
	public final Path getPath() {
		if (pathDirty) {
			return path;
		}
		path.reset();

		// With enableShare set, the path stays empty but is still marked current, so later calls
		// return the empty path until a value changes.
		if (shapeData.enableShare) {
			pathDirty = true;
			return path;
		}

		// The value of positionAnimation supplies the width and height, while sizeAnimation, read
		// below, supplies the offset.
		PointF size = positionAnimation.getValue();
		float halfWidth = size.x / 2f;
		float halfHeight = size.y / 2f;
		// Control points sit at 0.55228 of each half extent from the axis points. For a 100 by 60
		// size: halfWidth 50, halfHeight 30, offsetX 27.614 and tangentY 16.5684.
		float offsetX = 0.55228f * halfWidth;
		float tangentY = 0.55228f * halfHeight;
		path.reset();
		// Both branches start at the top point. With showTitle the curve runs top, left, bottom,
		// right; otherwise it runs top, right, bottom, left.
		if (shapeData.showTitle) {

			path.moveTo(0, -halfHeight);
			path.cubicTo(0 - offsetX, -halfHeight, -halfWidth, 0 - tangentY, -halfWidth, 0);
			path.cubicTo(-halfWidth, 0 + tangentY, 0 - offsetX, halfHeight, 0, halfHeight);
			path.cubicTo(0 + offsetX, halfHeight, halfWidth, 0 + tangentY, halfWidth, 0);
			path.cubicTo(halfWidth, 0 - tangentY, 0 + offsetX, -halfHeight, 0, -halfHeight);
		} else {
			path.moveTo(0, -halfHeight);
			path.cubicTo(0 + offsetX, -halfHeight, halfWidth, 0 - tangentY, halfWidth, 0);
			path.cubicTo(halfWidth, 0 + tangentY, 0 + offsetX, halfHeight, 0, halfHeight);
			path.cubicTo(0 - offsetX, halfHeight, -halfWidth, 0 + tangentY, -halfWidth, 0);
			path.cubicTo(-halfWidth, 0 - tangentY, 0 - offsetX, -halfHeight, 0, -halfHeight);
		}

		// The curve is built around the origin, then moved so that its centre lands on this point.
		PointF position = sizeAnimation.getValue();
		path.offset(position.x, position.y);

		path.close();

		// The linked transforms are applied to the finished path, after the offset and the close.
		pathMetadata.applyTo(path);
		pathDirty = true;
		return path;
	}

	@Override
	public final void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
		PathUtils2.collectMatchingPaths(keyPath, depth, accumulator, currentPartialKeyPath, this);
	}

	@Override
	public final <T> void applyKeyframe(T property, AnimationValueCallback<T> callback) {
		// Properties are matched by identity. START_POINT replaces the callback of
		// positionAnimation, which drives the size, and CONTROL_POINT replaces that of
		// sizeAnimation, which drives the offset; other properties are ignored.
		if (property == AnimationConstants.START_POINT) {
			positionAnimation.setCallback((AnimationValueCallback<PointF>) callback);
		} else if (property == AnimationConstants.CONTROL_POINT) {
			sizeAnimation.setCallback((AnimationValueCallback<PointF>) callback);
		}
	}

	@Override
	public final void onValueChanged() {
		// Clearing the flag before invalidating makes the next getPath call rebuild the curve from
		// the new values.
		pathDirty = false;
		shape.invalidateSelf();
	}
	
}
