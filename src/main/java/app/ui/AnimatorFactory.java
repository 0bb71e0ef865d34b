/*
 * Holds one animator slot per animation style plus the listener they report to. IndicatorAnimator
 * creates each slot's animator on first use, passes this listener to it, and reuses it on later
 * calls.
 */
package app.ui;

public final class AnimatorFactory {
    Listener listener;
    ColorAnimator colorAnimator;
    ScaleAnimator scaleAnimator;
    FillAnimator fillAnimator;
    SingleAnimation slideAnimator;
    ComposedAnimator wormAnimator;
    SequencedAnimation thinWormAnimator;
    DropAnimator dropAnimator;
    PairAnimation swapAnimator;
    ScaleDownAnimator scaleDownAnimator;

    public interface Listener {
        void onValueChanged(ServiceCall showValueRequest);
    }

    public AnimatorFactory(Listener listener) {
        this.listener = listener;
    }
}
