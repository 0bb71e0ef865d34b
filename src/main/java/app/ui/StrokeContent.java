/*
 * Strokes a layer's shapes with animated opacity, width, dash pattern and dash offset, redrawing
 * whenever any of those values changes. The constructor builds a keyframe animation for each
 * value, registers it with the layer and listens to it, and onValueChanged then invalidates the
 * render context. linkChildren groups ShapeContent nodes under INDIVIDUALLY trim nodes. draw
 * strokes each group either as one merged path or, when it has a trim, piecewise through
 * drawDashedContour. path, tempPath, pathMeasure and bounds are scratch objects shared by draw,
 * drawDashedContour and mapRect, so those calls must not run concurrently on one instance; several
 * steps in them also decrement AppHelpers.pendingTaskCount, never below zero.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public abstract class StrokeContent implements BaseKeyframeAnimation.AnimationListener, KeyframeCallback, Renderable2 {
    private final RenderContext renderContext;
    protected final BaseLayer layer;
    /**
     * Null until applyKeyframe installs a color filter callback, and set back to null when that
     * callback is null.
     */
    private AnimatableValue<ColorFilter, ColorFilter> colorFilterAnimation;
    private final AnimatableValue<?, Integer> opacityAnimation;
    private final AnimatableValue<?, Float> widthAnimation;
    private final AnimatableValue<?, Float> dashOffsetAnimation;
    private final List<AnimatableValue<?, Float>> dashPatternAnimations;
    /**
     * One slot per dash animation, refilled with floored and scaled intervals on each draw before
     * being handed to DashPathEffect.
     */
    private final float[] dashArray;
    /**
     * The measure, both paths and the bounds rectangle are reused across calls rather than
     * allocated per draw.
     */
    private final PathMeasure pathMeasure;
    private final Path path;
    private final Path tempPath;
    private final RectF bounds;
    /**
     * Filled only by linkChildren; draw and mapRect walk it in insertion order.
     */
    private final List<ContentGroup> contentGroups;
    /**
     * Flag 1 given to BlendPaint is ANTI_ALIAS_FLAG; the style, cap, join and miter set in the
     * constructor stay fixed afterwards.
     */
    final Paint paint;

    /**
     * dashOffsetValue may be null, while opacityValue, widthValue and dashPatternValues are read
     * directly and must not be.
     */
    StrokeContent(
        RenderContext renderContext,
        BaseLayer layer,
        Paint.Cap cap,
        Paint.Join join,
        float miterLimit,
        AlignmentValue opacityValue,
        AnimatableList widthValue,
        List<AnimatableList> dashPatternValues,
        AnimatableList dashOffsetValue
    ) {
        this.pathMeasure = new PathMeasure();
        this.path = new Path();
        this.tempPath = new Path();
        this.bounds = new RectF();
        this.contentGroups = new ArrayList<>();
        this.paint = new BlendPaint(1);
        this.renderContext = renderContext;
        this.layer = layer;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(cap);
        this.paint.setStrokeJoin(join);
        this.paint.setStrokeMiter(miterLimit);
        this.opacityAnimation = new OpacityAnimatable(opacityValue.keyframes);
        this.widthAnimation = new FloatKeyframeAnimation(widthValue.keyframes);
        if (dashOffsetValue == null) {
            this.dashOffsetAnimation = null;
        } else {
            this.dashOffsetAnimation = new FloatKeyframeAnimation(dashOffsetValue.keyframes);
        }
        this.dashPatternAnimations = new ArrayList<>(dashPatternValues.size());
        // A non-empty dash list needs an even count of at least two, since DashPathEffect rejects
        // fewer intervals or an odd count.
        this.dashArray = new float[dashPatternValues.size()];

        for(int i = 0; i < dashPatternValues.size(); ++i) {
            AnimatableList dashValue = dashPatternValues.get(i);
            this.dashPatternAnimations.add(new FloatKeyframeAnimation(dashValue.keyframes));
        }

        // Each animation is first registered with the layer and then given this as listener, so
        // every value change reaches onValueChanged.
        AnimatableValue<?, Integer> opacity = this.opacityAnimation;
        if (opacity != null) {
            layer.animations.add(opacity);
        }

        AnimatableValue<?, Float> width = this.widthAnimation;
        if (width != null) {
            layer.animations.add(width);
        }

        int index;
        for(index = 0; index < this.dashPatternAnimations.size(); ++index) {
            AnimatableValue dashAnimation = this.dashPatternAnimations.get(index);
            if (dashAnimation != null) {
                layer.animations.add(dashAnimation);
            }
        }

        AnimatableValue<?, Float> dashOffset = this.dashOffsetAnimation;
        if (dashOffset != null && dashOffset != null) {
            layer.animations.add(dashOffset);
        }

        this.opacityAnimation.listeners.add(this);
        this.widthAnimation.listeners.add(this);

        for(index = 0; index < dashPatternValues.size(); ++index) {
            this.dashPatternAnimations.get(index).listeners.add(this);
        }

        AnimatableValue<?, Float> dashOffsetLast = this.dashOffsetAnimation;
        if (dashOffsetLast != null) {
            dashOffsetLast.listeners.add(this);
        }

    }

    /**
     * Reached from every animation listened to, including trim nodes adopted in linkChildren and a
     * color filter set through applyKeyframe.
     */
    @Override
    public final void onValueChanged() {
        this.renderContext.invalidateSelf();
    }

    @Override
    public final void linkChildren(List<Node> contentsBefore, List<Node> contentsAfter) {
        int i = contentsBefore.size() - 1;

        ContentGroup contentGroup = null;
        AnimatableTransform transform;
        // Walking backwards and overwriting on each match leaves transform on the INDIVIDUALLY
        // node with the lowest index; with such trims at indexes 1 and 3, index 1 wins.
        for(transform = null; i >= 0; --i) {
            Node content = contentsBefore.get(i);
            if (content instanceof AnimatableTransform) {
                AnimatableTransform trimContent = (AnimatableTransform)content;
                if (trimContent.matteType == LayerDefinition.Type.INDIVIDUALLY) {
                    transform = trimContent;
                }
            }
        }

        // Only that chosen trim gets this as listener; other INDIVIDUALLY trims before this stroke
        // are not observed.
        if (transform != null) {
            transform.listeners.add(this);
        }

        // Also walked from the end, so a trim owns the shapes at lower indexes; for [shape0,
        // trimB, shape2] this yields a group under the earlier trim holding shape2, then a group
        // under trimB holding shape0.
        for(i = contentsAfter.size() - 1; i >= 0; --i) {
            Node content = contentsAfter.get(i);
            if (content instanceof AnimatableTransform) {
                AnimatableTransform trimContent = (AnimatableTransform)content;
                if (trimContent.matteType == LayerDefinition.Type.INDIVIDUALLY) {
                    if (contentGroup != null) {
                        this.contentGroups.add(contentGroup);
                    }

                    // The group that was open is stored before a new one starts; the new group's
                    // shapes come from the lower indexes still to be visited.
                    contentGroup = new ContentGroup(trimContent);
                    trimContent.listeners.add(this);
                    continue;
                }
            }

            if (content instanceof ShapeContent) {
                if (contentGroup == null) {
                    // A shape seen with no open group joins a group under the trim found before
                    // this stroke, which may be null.
                    contentGroup = new ContentGroup(transform);
                }

                contentGroup.shapes.add((ShapeContent)content);
            }
        }

        // The last open group is stored even when empty, as when a trim sits at index 0.
        if (contentGroup != null) {
            this.contentGroups.add(contentGroup);
        }

    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        int pendingCount;

        // Vérifier si la matrice a du skew (cisaillement)
        if (PathUtils.isSkewed(parentMatrix)) {
            // A skewed parent matrix makes draw return before any stroking.
            pendingCount = AppHelpers.pendingTaskCount;
            if (pendingCount > 0) {
                AppHelpers.pendingTaskCount = pendingCount - 1;
            }
            return;
        }

        // Calculer l'opacité
        float opacity = (float) parentAlpha / 255.0F *
                ((OpacityAnimatable) this.opacityAnimation).getValue() / 100.0F * 255.0F;
        // Opacity is treated as a percentage; parentAlpha 200 with opacity 50 gives
        // 200/255*50/100*255 = 100, truncated and passed through PathUtils2.clampColor.
        this.paint.setAlpha(PathUtils2.clampColor((int) opacity));

        // Calculer la largeur du trait
        this.paint.setStrokeWidth(
                ((FloatKeyframeAnimation) this.widthAnimation).getValue() * PathUtils.getMatrixScale(parentMatrix)
        );

        // Vérifier si la largeur est valide
        if (this.paint.getStrokeWidth() <= 0.0F) {
            // The stroke width is the animated width times the matrix scale, so width 0 or a scale
            // of 0 draws nothing.
            pendingCount = AppHelpers.pendingTaskCount;
            if (pendingCount > 0) {
                AppHelpers.pendingTaskCount = pendingCount - 1;
            }
            return;
        }

        // Appliquer les patterns de pointillé s'il y en a
        if (this.dashPatternAnimations.isEmpty()) {
            // Pas de pattern de pointillé
            pendingCount = AppHelpers.pendingTaskCount;
            if (pendingCount > 0) {
                AppHelpers.pendingTaskCount = pendingCount - 1;
            }
        } else {
            // Even slots are dash lengths floored at 1 and odd slots are gaps floored at 0.1, both
            // before scaling; with scale 2 the values 0.5 and 0.05 become 2 and 0.2.
            float scale = PathUtils.getMatrixScale(parentMatrix);

            // Appliquer les intervalles du pointillé
            for (int u = 0; u < this.dashPatternAnimations.size(); ++u) {
                this.dashArray[u] = ((AnimatableValue<?, Float>) this.dashPatternAnimations.get(u)).getValue();

                // Éviter les valeurs trop petites
                if (u % 2 == 0) {
                    if (this.dashArray[u] < 1.0F) {
                        this.dashArray[u] = 1.0F;
                    }
                } else if (this.dashArray[u] < 0.1F) {
                    this.dashArray[u] = 0.1F;
                }
                this.dashArray[u] *= scale;
            }

            // Appliquer l'offset du pointillé
            float dashPhase = 0.0F;
            if (this.dashOffsetAnimation != null) {
                // The phase uses the same scale as the intervals and stays 0 when there is no
                // offset animation.
                dashPhase = this.dashOffsetAnimation.getValue() * scale;
            }

            // Rebuilt on each draw because the interval values animate.
            this.paint.setPathEffect(new DashPathEffect(this.dashArray, dashPhase));

            pendingCount = AppHelpers.pendingTaskCount;
            if (pendingCount > 0) {
                AppHelpers.pendingTaskCount = pendingCount - 1;
            }
        }

        // Appliquer le filtre couleur s'il y en a un
        if (this.colorFilterAnimation != null) {
            this.paint.setColorFilter(this.colorFilterAnimation.getValue());
        }

        // Dessiner chaque groupe de contours
        for (int u = 0; u < this.contentGroups.size(); ++u) {
            ContentGroup group = this.contentGroups.get(u);

            // Groups under a trim are drawn piece by piece in drawDashedContour; the rest are
            // merged into one path and stroked with a single drawPath.
            if (group.transform != null) {
                // Dessiner seulement la partie conservée par le découpage
                this.drawDashedContour(canvas, group, parentMatrix);
            } else {
                // Dessiner le contour normalement
                this.path.reset();

                // The shared path is reset first so no earlier group carries over, and shapes are
                // added in reverse list order, each transformed by parentMatrix.
                for (int k = group.shapes.size() - 1; k >= 0; --k) {
                    this.path.addPath(group.shapes.get(k).getPath(), parentMatrix);
                }

                pendingCount = AppHelpers.pendingTaskCount;
                if (pendingCount > 0) {
                    AppHelpers.pendingTaskCount = pendingCount - 1;
                }

                canvas.drawPath(this.path, this.paint);

                pendingCount = AppHelpers.pendingTaskCount;
                if (pendingCount > 0) {
                    AppHelpers.pendingTaskCount = pendingCount - 1;
                }
            }
        }

        pendingCount = AppHelpers.pendingTaskCount;
        if (pendingCount > 0) {
            AppHelpers.pendingTaskCount = pendingCount - 1;
        }
    }

    private void drawDashedContour(Canvas canvas, ContentGroup group, Matrix matrix) {
        int pendingCount;

        // Vérifier que le groupe a des transformations
        if (group.transform == null) {
            pendingCount = AppHelpers.pendingTaskCount;
            if (pendingCount > 0) {
                AppHelpers.pendingTaskCount = pendingCount - 1;
            }
            return;
        }

        // Construire le chemin complet
        this.path.reset();
        for (int i = group.shapes.size() - 1; i >= 0; --i) {
            this.path.addPath(group.shapes.get(i).getPath(), matrix);
        }

        // Calculer la longueur totale du chemin
        this.pathMeasure.setPath(this.path, false);
        // getLength covers only the current contour, so the loop adds every further contour to
        // reach the whole merged length.
        float totalLength = this.pathMeasure.getLength();
        while (this.pathMeasure.nextContour()) {
            totalLength += this.pathMeasure.getLength();
        }

        // Calculer le début, la fin et le décalage du découpage
        float offset = group.transform.animation3.getValue() * totalLength / 360.0F;
        float start = group.transform.animation1.getValue() * totalLength / 100.0F + offset;
        float end = group.transform.animation2.getValue() * totalLength / 100.0F + offset;
        float currentLength = 0.0F;

        // Shapes are visited in the same reverse order as above, and currentLength marks where
        // each one begins along the total.
        for (int i = group.shapes.size() - 1; i >= 0; --i) {
            // Transformer le chemin avec la matrice
            this.tempPath.set(group.shapes.get(i).getPath());
            this.tempPath.transform(matrix);
            this.pathMeasure.setPath(this.tempPath, false);

            float segmentLength = this.pathMeasure.getLength();

            // An end beyond totalLength wraps past the start of the path; this branch draws the
            // wrapped part within this segment, so for total 200 and end 250 a first segment of
            // length 80 is trimmed from 0 to 50/80.
            if (end > totalLength && end - totalLength < currentLength + segmentLength && currentLength < end - totalLength) {
                // Cas où on doit dessiner le bouclage
                float trimStart;
                if (start > totalLength) {
                    trimStart = (start - totalLength) / segmentLength;
                } else {
                    trimStart = 0.0F;
                }

                float trimEnd = Math.min((end - totalLength) / segmentLength, 1.0F);

                // Découper et dessiner le segment
                PathUtils.trimPath(this.tempPath, trimStart, trimEnd, 0.0F);
                canvas.drawPath(this.tempPath, this.paint);
            } else if (currentLength + segmentLength < start || currentLength > end) {
                // Segment entièrement hors de la plage, ignorer
            } else if (currentLength + segmentLength <= end && start < currentLength) {
                // Segment entièrement dans la plage, dessiner directement
                canvas.drawPath(this.tempPath, this.paint);
            } else {
                // Segment partiellement dans la plage
                float trimStart;
                // Fractions are relative to this segment; with currentLength 80, segment length
                // 100, start 120 and end 170, trimStart is 0.4 and trimEnd 0.9.
                if (start < currentLength) {
                    trimStart = 0.0F;
                } else {
                    trimStart = (start - currentLength) / segmentLength;
                }

                float trimEnd;
                if (end > currentLength + segmentLength) {
                    trimEnd = 1.0F;
                } else {
                    trimEnd = (end - currentLength) / segmentLength;
                }

                // Découper et dessiner le segment
                PathUtils.trimPath(this.tempPath, trimStart, trimEnd, 0.0F);
                canvas.drawPath(this.tempPath, this.paint);
            }

            // Ajouter la longueur du segment au compteur courant
            currentLength += segmentLength;
        }

        pendingCount = AppHelpers.pendingTaskCount;
        if (pendingCount > 0) {
            AppHelpers.pendingTaskCount = pendingCount - 1;
        }
    }

    @Override
    public final void mapRect(RectF outRect, Matrix matrix, boolean flag) {
        // Covers every shape in every group, transformed by matrix; the flag argument is not read.
        this.path.reset();

        for(int index = 0; index < this.contentGroups.size(); ++index) {
            ContentGroup group = this.contentGroups.get(index);

            for(int k = 0; k < group.shapes.size(); ++k) {
                this.path.addPath(group.shapes.get(k).getPath(), matrix);
            }
        }

        this.path.computeBounds(this.bounds, false);
        float width = ((FloatKeyframeAnimation)this.widthAnimation).getValue();
        RectF current = this.bounds;
        float left = current.left;
        // Grown by half the animated width, not scaled by the matrix as in draw, and then by one
        // more unit; bounds 10,10,50,50 with width 4 become 7,7,53,53.
        float halfWidth = width / 2.0F;
        current.set(
                left - halfWidth,
                this.bounds.top - halfWidth,
                this.bounds.right + halfWidth,
                 this.bounds.bottom + halfWidth
        );

        outRect.set(this.bounds);
        outRect.set(outRect.left - 1.0F, outRect.top - 1.0F, outRect.right + 1.0F, outRect.bottom + 1.0F);
        int pendingCount = AppHelpers.pendingTaskCount;

        if (pendingCount > 0) {
            AppHelpers.pendingTaskCount = pendingCount - 1;
        }

    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Matching is delegated to PathUtils2.collectMatchingPaths, with this passed as the
        // content to collect.
        PathUtils2.collectMatchingPaths(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void applyKeyframe(T property, AnimationValueCallback<T> callback) {
        // Properties are matched by identity: INTEGER_FOUR sets the opacity callback, FLOAT_TWO
        // the width callback, EMPTY_COLOR_FILTER replaces the color filter animation, and any
        // other property is ignored.
        if (property == AnimationConstants.INTEGER_FOUR) {
            this.opacityAnimation.setCallback((AnimationValueCallback<Integer>)callback);
        } else if (property == AnimationConstants.FLOAT_TWO) {
            this.widthAnimation.setCallback((AnimationValueCallback<Float>) callback);
        } else if (property == AnimationConstants.EMPTY_COLOR_FILTER) {
            // The old filter animation is taken off the layer before a new one is added, so the
            // layer never holds two of them.
            AnimatableValue<?, ?> filter = this.colorFilterAnimation;
            if (filter != null) {
                this.layer.animations.remove(filter);
            }

            if (callback == null) {
                this.colorFilterAnimation = null;
            } else {
                this.colorFilterAnimation = new CallbackKeyframeAnimation<>((AnimationValueCallback<ColorFilter>)callback);
                this.colorFilterAnimation.listeners.add(this);
                BaseLayer targetLayer = this.layer;
                AnimatableValue<ColorFilter, ColorFilter> newFilter = this.colorFilterAnimation;
                if (newFilter != null) {
                    targetLayer.animations.add(newFilter);
                }
            }
        }

    }

    /**
     * Shapes stroked together, with transform being the trim node that governs them or null when
     * none applies.
     */
    static final class ContentGroup {
        final AnimatableTransform transform;
        final List<ShapeContent> shapes = new ArrayList<>();

        private ContentGroup(AnimatableTransform transform) {
            this.transform = transform;
        }
    }
}
