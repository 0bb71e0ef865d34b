/*
 * Repeats the nodes before it a number of times, placing each copy by a transform evaluated at its
 * index plus an offset. visit runs once and moves all earlier nodes into a ShapeRenderer named
 * "Repeater". getPath, draw, mapRect and linkChildren all delegate to that renderer, so they need
 * visit to have run first. The copy count, offset and transform are animated, and any change
 * invalidates the RenderContext.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public final class PathRepeaterContent implements Renderable2, ShapeContent, NodeVisitor, AnimatableValue.AnimationListener, KeyframeCallback {
    private final BaseLayer animationLayer;
    private final AnimatableValue<Float, Float> copiesAnimation;
    private final AnimatableValue<Float, Float> offsetAnimation;
    private final RenderContext lottieDrawable;
    private final boolean hidden;
    private final Matrix repeatMatrix = new Matrix();
    private final Path repeatPath = new Path();
    private final String name;
    private final AnimationHost.TransformHolder transformAnimation;
    private ShapeRenderer repeaterContent;

    @Override
    public final void visit(ListIterator<Renderer> listIterator) {
        // This guard stops a second visit from rebuilding the group or taking more nodes.
        if (this.repeaterContent == null) {
            while (listIterator.hasPrevious() && listIterator.previous() != this) {
            }
            List arrayList = new ArrayList();
            // Every earlier node is taken, not only shapes; reversing the list restores their
            // original order.
            while (listIterator.hasPrevious()) {
                arrayList.add(listIterator.previous());
                listIterator.remove();
            }
            Collections.reverse(arrayList);
            this.repeaterContent = new ShapeRenderer(this.lottieDrawable, this.animationLayer, "Repeater", this.hidden, arrayList, null);
        }
    }

    public PathRepeaterContent(RenderContext composition, BaseLayer baseLayer, FileDataSource.ContactNameStyle contactNameStyle) {
        this.lottieDrawable = composition;
        this.animationLayer = baseLayer;
        this.name = contactNameStyle.label;
        // hidden is read from the style's enabled field and passed to the Repeater group.
        this.hidden = contactNameStyle.enabled;
        this.copiesAnimation = new FloatKeyframeAnimation(contactNameStyle.start.keyframes);
        this.copiesAnimation.listeners.add(this);
        baseLayer.animations.add(this.copiesAnimation);
        this.offsetAnimation = new FloatKeyframeAnimation(contactNameStyle.end.keyframes);
        this.offsetAnimation.listeners.add(this);
        baseLayer.animations.add(this.offsetAnimation);
        this.transformAnimation = new AnimationHost.TransformHolder(contactNameStyle.kind);
        this.transformAnimation.addAnimationsTo(baseLayer);
        this.transformAnimation.addUpdateListener(this);
    }

    @Override
    public final String getLabel() {
        return this.name;
    }

    @Override
    public final void linkChildren(List<Node> list, List<Node> list2) {
        this.repeaterContent.linkChildren(list, list2);
    }

    @Override
    public final Path getPath() {
        Path path = this.repeaterContent.getPath();
        this.repeatPath.reset();
        float floatValue = this.copiesAnimation.getValue().floatValue();
        float floatValue2 = this.offsetAnimation.getValue().floatValue();
        // The copy count is truncated; for example, 3.7 copies with offset 0.5 give copies 2, 1
        // and 0, at transform progress 2.5, 1.5 and 0.5, highest index first.
        for (int i = ((int) floatValue) - 1; i >= 0; i--) {
            this.repeatMatrix.set(this.transformAnimation.getMatrixForProgress((float) i + floatValue2));
            this.repeatPath.addPath(path, this.repeatMatrix);
        }
        return this.repeatPath;
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, int i) {
        // Keeps the incoming alpha, because the loop below reuses the parameter i as its index.
        int i3 = i;
        float floatValue = this.copiesAnimation.getValue().floatValue();
        float floatValue2 = this.offsetAnimation.getValue().floatValue();
        // Opacities are stored as percentages and scaled to 0..1 here.
        float floatValue3 = this.transformAnimation.startOpacity.getValue().floatValue() / 100.0f;
        float floatValue4 = this.transformAnimation.endOpacity.getValue().floatValue() / 100.0f;
        int i4 = (int) floatValue;
        for (i = i4 - 1; i >= 0; i--) {
            this.repeatMatrix.set(matrix);
            Matrix matrix2 = this.repeatMatrix;
            float f = (float) i;
            matrix2.preConcat(this.transformAnimation.getMatrixForProgress(f + floatValue2));
            // Each copy's alpha is the incoming alpha times PathUtils2.lerpFloat of the start and
            // end opacity at the fraction i / copies, truncated to int; for example, copy 2 of 4
            // uses fraction 0.5.
            this.repeaterContent.draw(canvas, this.repeatMatrix, (int) (((float) i3) * PathUtils2.lerpFloat(floatValue3, floatValue4, f / floatValue)));
        }
    }

    @Override
    public final void mapRect(RectF rectF, Matrix matrix, boolean z) {
        this.repeaterContent.mapRect(rectF, matrix, z);
    }

    @Override
    public final void onValueChanged() {
        // Runs when any listened animation changes, asking the RenderContext to invalidate so the
        // copies are redrawn.
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int i, List<KeyPath> list, KeyPath keyPath2) {
        PathUtils2.collectMatchingPaths(keyPath, i, list, keyPath2, this);
    }

    @Override
    public final <T> void applyKeyframe(T t, AnimationValueCallback<T> keyframe2) {
        // Transform properties are tried first; only keys the transform rejects are matched
        // against the copies and offset keys.
        if (!this.transformAnimation.setValueCallback(t, keyframe2)) {
            if (t == AnimationConstants.FLOAT_FOUR) {
                this.copiesAnimation.setCallback((AnimationValueCallback<Float>) keyframe2);
            } else if (t == AnimationConstants.FLOAT_FIVE) {
                this.offsetAnimation.setCallback((AnimationValueCallback<Float>) keyframe2);
            }
        }
    }
}
