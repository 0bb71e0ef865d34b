/*
 * Draws a layer made only of shapes by wrapping the model's shape list in one container group and
 * forwarding drawing, bounds and key-path lookups to it. The base class handles the layer itself,
 * while the container handles everything inside it.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.Collections;
import java.util.List;

public final class ShapeLayer extends BaseLayer {
  private final ShapeRenderer      container;

  ShapeLayer(RenderContext drawable, LayerModel layerModel) {
    super(drawable, layerModel);
    // The model's shapes become the contents of a single group named "__container", the layer's
    // only top-level node.
    container = new ShapeRenderer(drawable, this,new ShapeGroup3("__container", layerModel.shapes, false));
    // Called once here with two empty lists, since nothing sits outside the container within this
    // layer.
    container.linkChildren(Collections.<Node>emptyList(), Collections.<Node>emptyList());
  }

  @Override
  final void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    container.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    // The base class fills outBounds and boundsMatrix first; the container then maps its shapes'
    // bounds using that matrix.
    container.mapRect(outBounds, boundsMatrix, applyParents);
  }

  @Override
  protected final void resolveChildKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    container.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
  }
}
