/*
 * Paints a gradient band that sweeps across its bounds. setConfig picks the blend mode, rebuilds
 * the shader and recreates the animator, and onBoundsChange records the size, rebuilds the shader
 * and may start the animation. Each animator frame calls onAnimationUpdate, which invalidates the
 * drawable; draw then uses the animated fraction to slide the rotated gradient across the
 * rectangle. Nothing is painted until both a config and non-zero bounds exist, because
 * updateShader returns early without them.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class ShimmerDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener {

    private ShimmerConfig config;
    ValueAnimator animator;

    private final ValueAnimator.AnimatorUpdateListener updateListener = this;
    private final Paint shaderPaint = new Paint();
    private final Rect clipBounds = new Rect();
    private final Matrix gradientMatrix = new Matrix();

    public ShimmerDrawable() {
        shaderPaint.setAntiAlias(true);
    }

    public final void setConfig(ShimmerConfig config) {
        this.config = config;
        if(config != null) {
            // DST_IN keeps existing content only where the gradient is opaque; SRC_IN paints the
            // gradient colours only where content already exists.
            shaderPaint.setXfermode(new PorterDuffXfermode(this.config.alphaMask ? PorterDuff.Mode.DST_IN : PorterDuff.Mode.SRC_IN));
        }
        updateShader();
        if(this.config != null) {
            // If the old animator was running, the new one starts at once; otherwise it waits for
            // startAnimationIfReady.
            boolean isStarted = false;
            if(animator != null) {
                isStarted = animator.isStarted();
                animator.cancel();
                // Old listeners are removed, so the discarded animator no longer invalidates this
                // drawable.
                animator.removeAllUpdateListeners();
            }
            this.animator = ValueAnimator.ofFloat(0f, this.config.delay / this.config.duration + 1f);
            this.animator.setRepeatMode(this.config.repeatMode);
            this.animator.setRepeatCount(this.config.repeatCount);
            this.animator.setDuration(this.config.duration + this.config.delay);
            this.animator.addUpdateListener(updateListener);
            if(isStarted) {
                this.animator.start();
            }
        }
        invalidateSelf();
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        int width = rect.width();
        int height = rect.height();
        // The rectangle keeps the bounds' size but sits at the origin, and draw paints only inside
        // it.
        clipBounds.set(0, 0, width, height);
        updateShader();
        startAnimationIfReady();
    }

    @Override
    public final void draw(Canvas canvas) {
        if(config == null || shaderPaint.getShader() == null) {
            return;
        }
        // Each sweep extent grows by tan(angle) times the other side, so a tilted band can fully
        // leave the rectangle. At 20°, width 400 and height 100, sweepWidth is about 0.364 × 100 +
        // 400 = 436.4.
        float tan = (float) Math.tan(Math.toRadians(config.angle));
        float sweepWidth = (tan * clipBounds.height()) + clipBounds.width();
        float sweepHeight = (tan * clipBounds.width()) + clipBounds.height();
        // The fraction goes from 0 to 1 over the animator's whole duration, which includes the
        // delay.
        float animatedFraction = animator != null ? animator.getAnimatedFraction() : 0.0f;
        float translateX = 0.0f;
        float translateY = 0.0f;
        // Direction 1 moves the band down, 2 moves it right to left, 3 moves it up, and any other
        // value moves it left to right, each from one sweep extent to the other.
        switch(config.direction) {
            case 1:
                translateY = -sweepHeight + (sweepHeight + sweepHeight) * animatedFraction;
                break;
            case 2:
                translateX = (-sweepWidth - sweepWidth) * animatedFraction + sweepWidth;
                break;
            case 3:
                translateY = sweepHeight + (-sweepHeight - sweepHeight) * animatedFraction;
                break;
            default:
                // With sweepWidth 436.4, a fraction of 0 puts the band at -436.4, 0.5 centres it
                // at 0, and 1 takes it to 436.4.
                translateX = -sweepWidth + (sweepWidth + sweepWidth) * animatedFraction;
                break;
        }
        gradientMatrix.reset();
        // Rotation is about the centre and the translation comes after it, so the slide runs along
        // the screen axes, not the tilted ones.
        gradientMatrix.setRotate(config.angle, clipBounds.width() / 2.0f, clipBounds.height() / 2.0f);
        gradientMatrix.postTranslate(translateX, translateY);
        shaderPaint.getShader().setLocalMatrix(gradientMatrix);
        canvas.drawRect(clipBounds, shaderPaint);
    }

    @Override
    public final void setAlpha(int alpha) {}
    @Override
    public final void setColorFilter(ColorFilter colorFilter) {}

    @Override
    public final int getOpacity() {
        // Reported as opaque when there is no config or when neither translucent nor alphaMask is
        // set.
        return (config == null || !(config.translucent || config.alphaMask)) ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        invalidateSelf();
    }

    final void startAnimationIfReady() {
        // Starts only with autoStart set, an animator that is not yet running, and an attached
        // callback, because invalidateSelf redraws through that callback.
        if(animator == null || animator.isStarted() || config == null || !config.autoStart || getCallback() == null) {
            return;
        }
        animator.start();
    }

    private void updateShader() {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        if(width == 0 || height == 0 || config == null) {
            return;
        }
        // A positive fixed size wins; otherwise the ratio scales the bounds, so widthRatio 0.5 on
        // 400 px gives 200.
        int gradientWidth = config.fixedWidth > 0 ? config.fixedWidth : Math.round(config.widthRatio * width);
        int gradientHeight = config.fixedHeight > 0 ? config.fixedHeight : Math.round(config.heightRatio * height);
        Shader shader;
        switch(config.shape) {
            case 1:
                // The radius is the larger side divided by √2: a 200 × 100 gradient gets a radius
                // of about 141.4.
                shader = new RadialGradient(gradientWidth / 2.0f, gradientHeight / 2.0f, (float) (Math.max(gradientWidth, gradientHeight) / Math.sqrt(2.0d)), config.colors, config.positions, Shader.TileMode.CLAMP);
                break;
            default:
                // The gradient axis follows the sweep: vertical for directions 1 and 3, horizontal
                // otherwise.
                boolean vertical = config.direction == 1 || config.direction == 3;
                shader = new LinearGradient(0.0f, 0.0f, vertical ? 0 : gradientWidth, vertical ? gradientHeight : 0, config.colors, config.positions, Shader.TileMode.CLAMP);
                break;
        }
        shaderPaint.setShader(shader);
    }
}
