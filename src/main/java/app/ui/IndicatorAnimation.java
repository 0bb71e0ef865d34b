package app.ui;

import android.animation.Animator;

/**
 * A page indicator animation: the animator it builds, its duration and the listener that gets
 * each animated value.
 */
public abstract class IndicatorAnimation {
    public static final int DEFAULT_DURATION = 350;

    public long duration = DEFAULT_DURATION;
    public AnimatorFactory.Listener listener;
    public Animator animator;

    public IndicatorAnimation(AnimatorFactory.Listener listener) {
        this.listener = listener;
        this.animator = createAnimator();
    }

    public abstract Animator createAnimator();

    /** Moves the animation to a fraction (0..1) of its duration. */
    public abstract IndicatorAnimation seekTo(float fraction);

    public IndicatorAnimation withDuration(long duration) {
        this.duration = duration;
        if (animator != null) {
            animator.setDuration(duration);
        }
        return this;
    }

    /** Interactive mode: the animation follows the pager's scroll progress instead of running. */
    public final void setProgress(float progress) {
        seekTo(progress);
    }

    public void start() {
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    public void end() {
        if (animator != null && animator.isStarted()) {
            animator.end();
        }
    }
}
