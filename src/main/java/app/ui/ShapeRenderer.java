/*
 * Draws a group of child nodes as one unit, applying an optional animated transform to their
 * matrix, alpha, path and bounds. The constructor builds the child list, hooks the transform's
 * animations into the layer and lets visitor children scan their siblings. linkChildren, draw,
 * getPath and mapRect then walk the children from last to first, while keypath resolution walks
 * them from first to last. draw, getPath and mapRect each overwrite the shared matrix field, so
 * its value holds only for the call that set it.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class ShapeRenderer implements Renderable2, ShapeContent, AnimatableValue.AnimationListener, KeyframeCallback {
    /**
     * Built on first use by getPathContents and then kept.
     */
    private List<ShapeContent> children;
    private final List<Node> contents;
    /**
     * Used only to pass the group alpha to saveLayer.
     */
    private Paint fillPaint = new BlendPaint();
    private final boolean hidden;

    private RectF bounds = new RectF();
    final Matrix matrix = new Matrix();
    private final String name;
    private final RenderContext callback;
    private final Path path = new Path();
    /**
     * Null when the group has no LayerData entry; every use checks for that.
     */
    AnimationHost.TransformHolder transform;
    private final RectF tempBounds = new RectF();


    ShapeRenderer(RenderContext composition, BaseLayer layer, String name, boolean hidden, List<Node> contents, LayerData bl) {
        this.name = name;
        callback = composition;
        this.hidden = hidden;
        this.contents = contents;
        // The transform registers its animations with the layer and reports changes to
        // onValueChanged, which invalidates the render context.
        if (bl != null) {
            this.transform = new AnimationHost.TransformHolder(bl);
            this.transform.addAnimationsTo(layer);
            this.transform.addUpdateListener(this);
        }
        // Visitor children are collected from last to first and then visited from first to last.
        // Each visit gets an iterator placed at the end of the whole content list, so it can step
        // backwards over every child.
        ArrayList filtered = new ArrayList();
        for (int i = contents.size() - 1; i >= 0; i--) {
            Node node = contents.get(i);
            if (node instanceof NodeVisitor) {
                filtered.add((NodeVisitor) node);
            }
        }
        for (int i2 = filtered.size() - 1; i2 >= 0; i2--) {
            ((NodeVisitor) filtered.get(i2)).visit((java.util.ListIterator) contents.listIterator(contents.size()));
        }
    }

    /**
     * Children whose createRenderer returns null are dropped, so contents can be shorter than the
     * input list.
     */
    private static List<Node> createContents(RenderContext composition, BaseLayer layer, List<ShapeSource> input) {
        List returnValue = new ArrayList(input.size());
        for (int i = 0; i < input.size(); i++) {
            Node node = input.get(i).createRenderer(composition, layer);
            if (node != null) {
                returnValue.add(node);
            }
        }
        return returnValue;
    }

    /**
     * Only the first LayerData in the list becomes the transform; any later one is ignored.
     */
    private static LayerData findTransform(List<ShapeSource> contentModels) {
        for (int i = 0; i < contentModels.size(); i++) {
            ShapeSource contentModel = contentModels.get(i);
            if (contentModel instanceof LayerData) {
                return (LayerData) contentModel;
            }
        }
        return null;
    }

    public ShapeRenderer(RenderContext composition, BaseLayer layer, ShapeGroup3 group) {
        this(composition, layer, group.name, group.enabled, createContents(composition, layer, group.shapes), findTransform(group.shapes));
    }

    @Override
    public final void onValueChanged() {
        this.callback.invalidateSelf();
    }

    @Override
    public final String getLabel() {
        return this.name;
    }

    @Override
    public final void linkChildren(List<Node> list, List<Node> list2) {
        // Example with contents [a, b, c]: c is linked first and sees the incoming nodes and [a,
        // b]; then b sees the incoming nodes plus c, and [a]; then a sees the incoming nodes plus
        // c and b, and an empty list.
        List arrayList = new ArrayList(list.size() + this.contents.size());
        arrayList.addAll(list);
        for (int i = this.contents.size() - 1; i >= 0; i--) {
            Node node = (Node) this.contents.get(i);
            node.linkChildren(arrayList, this.contents.subList(0, i));
            arrayList.add(node);
        }
    }

    final List<ShapeContent> getPathContents() {
        // Built once from the current contents; later calls return that same list.
        if (this.children == null) {
            this.children = new ArrayList();
            for (int i = 0; i < this.contents.size(); i++) {
                Node node = (Node) this.contents.get(i);
                if (node instanceof ShapeContent) {
                    this.children.add((ShapeContent) node);
                }
            }
        }
        return this.children;
    }

    @Override
    public final Path getPath() {
        this.matrix.reset();
        if (this.transform != null) {
            this.matrix.set(this.transform.getMatrix());
        }
        this.path.reset();
        // A hidden group contributes an empty path, but the matrix is still refreshed first.
        if (this.hidden) {
            return this.path;
        }
        for (int i = this.contents.size() - 1; i >= 0; i--) {
            Node node = this.contents.get(i);
            if (node instanceof ShapeContent) {
                // Each child's path is added through the group's transform matrix, starting with
                // the last child.
                this.path.addPath(((ShapeContent) node).getPath(), this.matrix);
            }
        }
        return this.path;
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, int i) {
        if (!this.hidden) {
            this.matrix.set(matrix);
            if (this.transform != null) {
                this.matrix.preConcat(this.transform.getMatrix());
                // Scales the incoming alpha by the opacity percent, treating null as 100; for
                // example, opacity 50 halves an alpha of 200 to about 100. The divide and multiply
                // by 255 cancel out apart from float rounding and truncation.
                i = (int) ((((this.transform.opacity == null ? 100 : this.transform.opacity.getValue().intValue()) / 100.0f) * ((float) i)) / 255.0f * 255.0f);
            }
            boolean z = false;
            // An isolated layer is considered only when the render context asks for isolation.
            if (this.callback.isolated()) {
                // Draw into a separate layer only when two or more drawable children share a non-opaque alpha
                int drawableCount = 0;
                boolean multipleDrawables = false;
                for (int i2 = 0; i2 < this.contents.size(); i2++) {
                    // Counting stops at the second Renderable2 child, because two are enough to
                    // need a layer.
                    if (this.contents.get(i2) instanceof Renderable2 && ++drawableCount >= 2) {
                        multipleDrawables = true;
                        break;
                    }
                }
                // At full alpha 255 the children can draw straight onto the canvas, because
                // overlapping children blend the same way either way.
                if (multipleDrawables && i != 255) {
                    z = true;
                }
            }
            if (z) {
                // The bounds start empty, so the union inside mapRect takes the first child's
                // rectangle; mapRect also recomputes the shared matrix to the same value draw just
                // set.
                this.bounds.set(0.0f, 0.0f, 0.0f, 0.0f);
                mapRect(this.bounds, matrix, true);
                this.fillPaint.setAlpha(i);
                PathUtils.saveLayer(canvas, this.bounds, this.fillPaint);
            }
            if (z) {
                // Inside the layer the children draw opaque, because the layer's paint applies the
                // group alpha once when the layer is restored.
                i = 255;
            }
            // Children are drawn from last to first, so the first child ends up on top.
            for (int i2 = this.contents.size() - 1; i2 >= 0; i2--) {
                Object obj2 = this.contents.get(i2);
                if (obj2 instanceof Renderable2) {
                    ((Renderable2) obj2).draw(canvas, this.matrix, i);
                }
            }
            if (z) {
                // Pops the layer saved above and composites it with the group alpha.
                canvas.restore();
            }
        }
    }

    @Override
    public final void mapRect(RectF rectF, Matrix matrix, boolean z) {
        this.matrix.set(matrix);
        if (this.transform != null) {
            this.matrix.preConcat(this.transform.getMatrix());
        }
        // tempBounds is cleared once before the loop, and each child's result is unioned into the
        // caller's rectangle, which is not reset here.
        this.tempBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
        for (int i = this.contents.size() - 1; i >= 0; i--) {
            Node node = this.contents.get(i);
            if (node instanceof Renderable2) {
                ((Renderable2) node).mapRect(this.tempBounds, this.matrix, z);
                rectF.union(this.tempBounds);
            }
        }
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int i, List<KeyPath> list, KeyPath keyPath2) {
        if (keyPath.matches(this.name, i)) {
            // A group named "__container" matches but adds no key of its own to the path.
            if (!"__container".equals(this.name)) {
                String str = this.name;
                KeyPath childPath = new KeyPath(keyPath2);
                childPath.keys.add(str);
                // Only a full match records this group, as a copy of the path with this group as
                // its callback.
                if (keyPath.fullyResolves(this.name, i)) {
                    KeyPath resolvedPath = new KeyPath(childPath);
                    resolvedPath.callback = this;
                    list.add(resolvedPath);
                }
                keyPath2 = childPath;
            }
            if (keyPath.keyMatchesChildren(this.name, i)) {
                // Children are searched one level deeper, using the depth increment the keypath
                // reports for this name.
                i += keyPath.getDepthIncrement(this.name, i);
                for (int i2 = 0; i2 < this.contents.size(); i2++) {
                    Node node = (Node) this.contents.get(i2);
                    if (node instanceof KeyframeCallback) {
                        ((KeyframeCallback) node).resolveKeyPath(keyPath, i, list, keyPath2);
                    }
                }
            }
        }
    }

    @Override
    public final <T> void applyKeyframe(T t, AnimationValueCallback<T> keyframe2) {
        if (this.transform != null) {
            this.transform.setValueCallback(t, keyframe2);
        }
    }
}
