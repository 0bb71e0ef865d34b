/*
 * Animates a page-indicator dot dropping between two positions. withDrop builds an AnimatorSet of
 * five integer animators whose update listeners write into one shared IndicatorValue and pass it
 * to the listener after each change. The coordinate moves over the whole duration. In the first
 * half the height rises and the radius shrinks; in the second half the height returns and the
 * radius grows back. Call withDropDuration before withDrop, since the parts read duration when
 * they are built; seekTo then scrubs the built set.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Page indicator drop animation: a dot moves from one coordinate to the other while it rises and
 * falls back, shrinking to a third of its radius on the way up and growing back on the way down.
 */
public final class DropAnimator extends IndicatorAnimation {
    /**
     * One instance serves every update, so the listener always sees width, height and radius
     * together even though each part sets only its own field.
     */
    private final IndicatorValue value = new IndicatorValue();
    private int widthStart;
    private int widthEnd;
    private int heightStart;
    private int heightEnd;
    private int radius;

    public DropAnimator(AnimatorFactory.Listener listener) {
        super(listener);
    }

    @Override
    public Animator createAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        return set;
    }

    public DropAnimator withDropDuration(long duration) {
        withDuration(duration);
        return this;
    }

    /**
     * Rebuilds only when some value differs from the last call; identical arguments keep the
     * current animator.
     */
    public DropAnimator withDrop(int widthStart, int widthEnd, int heightStart, int heightEnd, int radius) {
        if (this.widthStart != widthStart || this.widthEnd != widthEnd || this.heightStart != heightStart
                || this.heightEnd != heightEnd || this.radius != radius) {
            this.widthStart = widthStart;
            this.widthEnd = widthEnd;
            this.heightStart = heightStart;
            this.heightEnd = heightEnd;
            this.radius = radius;
            // With a duration of 400, half is 200: up, radiusDown and width start at 0, and down
            // and radiusUp start when up ends at 200.
            long half = duration / 2;
            ValueAnimator width = part(widthStart, widthEnd, duration, 0);
            ValueAnimator up = part(heightStart, heightEnd, half, 1);
            // Integer division, so a radius of 10 shrinks to 3.
            ValueAnimator radiusDown = part(radius, radius / 3, half, 2);
            ValueAnimator down = part(heightEnd, heightStart, half, 1);
            ValueAnimator radiusUp = part(radius / 3, radius, half, 2);
            AnimatorSet set = (AnimatorSet) createAnimator();
            set.play(up).with(radiusDown).with(width).before(down).before(radiusUp);
            animator = set;
        }
        return this;
    }

    /** One animated part; kind 0 is the coordinate, 1 the height, 2 the radius. */
    private ValueAnimator part(int from, int to, long partDuration, final int kind) {
        ValueAnimator part = ValueAnimator.ofInt(from, to);
        part.setInterpolator(new AccelerateDecelerateInterpolator());
        part.setDuration(partDuration);
        part.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int v = (Integer) animation.getAnimatedValue();
                if (kind == 0) {
                    value.width = v;
                } else if (kind == 1) {
                    value.height = v;
                } else {
                    value.radius = v;
                }
                if (listener != null) {
                    listener.onValueChanged(value);
                }
            }
        });
        return part;
    }

    @Override
    public IndicatorAnimation seekTo(float fraction) {
        // AnimatorSet.setCurrentPlayTime needs API 26, so below that seeking does nothing. A
        // fraction of 0.5 with a duration of 400 gives 200 ms, the top of the drop.
        if (animator != null && android.os.Build.VERSION.SDK_INT >= 26) {
            ((AnimatorSet) animator).setCurrentPlayTime((long) (fraction * duration));
        }
        return this;
    }
}
