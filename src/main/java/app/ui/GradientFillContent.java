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

import java.util.ArrayList;
import java.util.List;

import app.ui.COM2;
import app.ui.COM5;
import app.ui.COm3;
import app.ui.COn;
import app.ui.CoM3;
import app.ui.Lpt3;
import app.ui.NUL;
import app.ui.NuL;
import app.ui.aUX;
import app.ui.cOM3;
import app.ui.cOM6;
import app.ui.cOm1;
import app.ui.cOm2;
import app.ui.coM1;
import app.ui.coM2;
import app.ui.lpt4;
import app.ui.nUl;
import app.ui.nul;
import app.ui.oE;
import app.ui.oI;

/**
 * Fills the combined paths of later siblings with a linear or radial gradient. Shaders are cached
 * by a key built from quantized animation values.
 */
public final class GradientFillContent implements NuL, coM1.aux, cOM3 {
    private static final int GRADIENT_WIDTH = 32;
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    private final Path path = new Path();
    private final Paint paint = new nUl(Paint.ANTI_ALIAS_FLAG);
    private final RectF boundsRect = new RectF();
    private final List<cOm1> contents = new ArrayList<>();
    private final int cacheSteps;
    private final COM5 gradientType;
    private final coM1<oE, oE> gradientColor;
    private final coM1<Integer, Integer> opacity;
    private final coM1<PointF, PointF> startPoint;
    private final coM1<PointF, PointF> endPoint;
    private final cOM6 owner;
    private final String name;
    private final boolean hidden;
    private final aUX composition;
    private coM1<ColorFilter, ColorFilter> colorFilterAnimation;
    private CoM3 colorsAnimation;

    public GradientFillContent(aUX composition, cOM6 owner, oI gradientFill) {
        this.owner = owner;
        this.name = gradientFill.Con;
        this.hidden = gradientFill.Aux_2;
        this.composition = composition;

        this.gradientType = gradientFill.aUx;
        path.setFillType(gradientFill.auX);
        // cacheSteps is (composition.Aux.AUx - composition.Aux.cOn) / composition.Aux.Aux * 1000 /
        // 32, truncated. For a difference of 60 and a divisor of 30, this is 2000 / 32 = 62.
        this.cacheSteps = (int) ((long) ((composition.Aux.AUx - composition.Aux.cOn) / composition.Aux.Aux * 1000f) / (float) GRADIENT_WIDTH);

        this.gradientColor = new coM2(gradientFill.aux.AUx);
        // Each value notifies this object on change and is registered with owner so it advances
        // with the layer.
        this.gradientColor.aux.add(this);
        if (gradientColor != null)
            owner.Aux.add(gradientColor);

        this.opacity = new cOm2(gradientFill.AuX.AUx);
        this.opacity.aux.add(this);
        if (opacity != null)
            owner.Aux.add(opacity);

        this.startPoint = new COM2(gradientFill.con.AUx);
        this.startPoint.aux.add(this);
        if (startPoint != null)
            owner.Aux.add(startPoint);

        this.endPoint = new COM2(gradientFill.AUx.AUx);
        this.endPoint.aux.add(this);
        if (endPoint != null)
            owner.Aux.add(endPoint);
    }

    @Override
    public final void auX() {
        composition.invalidateSelf();
    }

    @Override
    public final void aux(List<NUL> before, List<NUL> contentsAfter) {
        NUL content;
        for (int i = 0; i < contentsAfter.size(); i++) {
            content = contentsAfter.get(i);
            // Only later siblings that supply a path are filled. Earlier ones are ignored.
            if (content instanceof cOm1) {
                contents.add((cOm1) content);
            }
        }
    }

    @Override
    public final void Aux(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }

        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            // Paths are transformed into parent space before they are combined.
            path.addPath(contents.get(i).AUx(), parentMatrix);
        }
        path.computeBounds(boundsRect, false);

        Shader shader;
        if (gradientType == COM5.LINEAR) {
            int gradientHash = getGradientHash();
            LinearGradient gradient = linearGradientCache.get(gradientHash);
            if (gradient == null) {
                PointF startPoint = this.startPoint.con();
                PointF endPoint = this.endPoint.con();
                oE gradientColor = this.gradientColor.con();
                int[] ints = resolveColors(gradientColor.AUx);
                float[] floats = gradientColor.Aux;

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
        // The shader takes the same matrix as the paths, so the gradient points stay aligned with
        // the filled shape.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.con());
        }

        // Scales opacity (0 to 100) by the parent alpha. For parentAlpha 255 and opacity 50 this
        // gives 127; the value then passes through Lpt3.AUx.
        int alpha = (int) (parentAlpha / 255f * opacity.con() / 100f * 255);
        paint.setAlpha(Lpt3.AUx(alpha));

        canvas.drawPath(path, paint);

        // nul.AUx_3 is decremented once per draw while it is positive, so it never goes below
        // zero.
        if (nul.AUx_3 > 0)
            nul.AUx_3--;
    }

    /**
     * Reports the bounds of the combined paths under the given matrix. applyStrokePadding is not
     * used here.
     */
    @Override
    public final void auX(RectF rect, Matrix matrix, boolean applyStrokePadding) {
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).AUx(), matrix);
        }
        path.computeBounds(rect, false);
        // Add one pixel of padding on each side.
        rect.set(rect.left - 1, rect.top - 1, rect.right + 1, rect.bottom + 1);
    }

    @Override
    public final String aux() {
        return name;
    }

    private RadialGradient createRadialGradient() {
        int gradientHash = getGradientHash();
        RadialGradient gradient = radialGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = this.startPoint.con();
        PointF endPoint = this.endPoint.con();
        oE gradientColor = this.gradientColor.con();
        int[] ints = resolveColors(gradientColor.AUx);
        float[] floats = gradientColor.Aux;
        float x0 = startPoint.x;
        float y0 = startPoint.y;
        float x1 = endPoint.x;
        float y1 = endPoint.y;
        float r = (float) Math.hypot(x1 - x0, y1 - y0);
        // RadialGradient rejects a radius that is not positive. When start and end coincide, 0.001
        // is used instead.
        float prevRadiusLength = r <= 0 ? 0.001f : r;
        gradient = new RadialGradient(x0, y0, prevRadiusLength, ints, floats, Shader.TileMode.CLAMP);
        radialGradientCache.put(gradientHash, gradient);

        return gradient;
    }

    /**
     * Cache key built from each animation's Aux() value times cacheSteps, rounded. Zero factors
     * are skipped so they cannot zero the product. With cacheSteps 62, start 0.5, and end and
     * color both rounding to 0, the key is 17 * 31 * 31 = 16337.
     */
    private int getGradientHash() {
        int startX = Math.round(startPoint.Aux() * cacheSteps);
        int endX = Math.round(endPoint.Aux() * cacheSteps);
        int colorHash = Math.round(gradientColor.Aux() * cacheSteps);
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
     * When colorsAnimation is set, its colors replace the static ones. At equal length they
     * overwrite the array passed in. At a different length a new array is returned.
     */
    private int[] resolveColors(int[] gradientColorInts) {
        if (colorsAnimation != null) {
            Integer[] dynamicColorsArray = (Integer[]) colorsAnimation.con();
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
    public final void auX(COm3 keyPath, int depth, List<COm3> accumulator, COm3 currentPartialKeyPath) {
        Lpt3.aUx(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    /**
     * Setting a property replaces any previous animation, which is first removed from owner. A
     * null callback clears the color filter or the dynamic colors.
     */
    @Override
    public final <T> void AUx(T property, lpt4<T> callback) {
        if (property == COn.aUX) {
            opacity.AUx((lpt4<Integer>) callback);
        } else if (property == COn.aUx) {
            if (colorFilterAnimation != null) {
                owner.Aux.remove(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new CoM3<>((lpt4<ColorFilter>) callback);
                colorFilterAnimation.aux.add(this);

                if (colorFilterAnimation != null)
                    owner.Aux.add(colorFilterAnimation);
            }
        } else if (property == COn.aux) {
            if (colorsAnimation != null) {
                owner.Aux.remove(colorsAnimation);
            }

            if (callback == null) {
                colorsAnimation = null;
            } else {
                colorsAnimation = new CoM3<>(callback);
                colorsAnimation.aux.add(this);

                if (colorsAnimation != null)
                    owner.Aux.add(colorsAnimation);
            }
        }
    }
}
