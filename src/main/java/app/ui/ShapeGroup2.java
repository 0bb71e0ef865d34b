package app.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The contents of a shape group: one content per shape of the group, built in the group's layer.
 * Shapes are not drawn here (the animation renderer is not part of the app), so draw and mapRect
 * leave the canvas and the bounds as they are.
 */
public final class ShapeGroup2 implements Renderable2 {
    private final String name;
    private final List<Node> contents = new ArrayList<>();
    private final Path path = new Path();

    public ShapeGroup2(RenderContext host, BaseLayer layer, ShapeGroup3 group) {
        this.name = group.name;
        if (group.shapes != null) {
            for (ShapeSource shape : group.shapes) {
                Node content = shape.createRenderer(host, layer);
                if (content != null) {
                    contents.add(content);
                }
            }
        }
    }

    /** A group of contents already built (a repeater's copies); the transform, when given, is not applied here. */
    public ShapeGroup2(RenderContext host, BaseLayer layer, String name, boolean hidden, List<Node> contents, LayerData transform) {
        this.name = name;
        this.contents.addAll(contents);
    }

    /** The paths of the shape contents, together. */
    public Path getPath() {
        path.reset();
        for (Node content : contents) {
            if (content instanceof ShapeContent2) {
                path.addPath(((ShapeContent2) content).getPath());
            }
        }
        return path;
    }

    @Override
    public String getLabel() {
        return name;
    }

    /** Each content sees the contents before it (in this group and the ones it is in) and after it. */
    @Override
    public void linkChildren(List<Node> contentsBefore, List<Node> contentsAfter) {
        List<Node> before = new ArrayList<>(contentsBefore.size() + contents.size());
        before.addAll(contentsBefore);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Node content = contents.get(i);
            content.linkChildren(before, contents.subList(0, i));
            before.add(content);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    }

    @Override
    public void mapRect(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    }

    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        if (!keyPath.matches(name, depth)) {
            return;
        }
        for (Node content : contents) {
            if (content instanceof KeyframeCallback) {
                ((KeyframeCallback) content).resolveKeyPath(keyPath, depth + 1, accumulator, currentPartialKeyPath);
            }
        }
    }
}
