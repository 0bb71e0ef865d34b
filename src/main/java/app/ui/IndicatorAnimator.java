/*
 * Turns the current ViewSettings into a single configured indicator animation. applyAnimation
 * picks a branch from settings.axis, and each branch reads its inputs from the settings, fetches
 * or lazily creates the matching animator in the shared AnimatorFactory, and configures it with
 * those inputs and the duration. It then either seeks the animation to the stored progress
 * (interactive mode) or starts it, and keeps it in indicatorRenderer. Position-based branches turn
 * indicator indexes into pixel coordinates on the active axis through SizeCalculator. Defaulting a
 * null axis or orientation writes the default back into the shared settings object.
 */
package app.ui;

public final class IndicatorAnimator {
    private ViewSettings settings;
    private AnimatorFactory.Listener listener;
    private AnimatorFactory factory;
    /**
     * When true, every branch calls setProgress(progress) instead of start(), so progress must be
     * set before applyAnimation runs.
     */
    public boolean interactive;
    /**
     * Passed to setProgress only in interactive mode; non-interactive runs ignore it.
     */
    public float progress;
    /**
     * Holds the animation configured by the most recent applyAnimation call; the NONE case leaves
     * it unchanged.
     */
    public IndicatorAnimation indicatorRenderer;

    /**
     * The listener goes to the factory, which hands it to every animator it creates, and is also
     * kept here so the NONE case can report directly.
     */
    public IndicatorAnimator(ViewSettings attrs, AnimatorFactory.Listener listener) {
        this.factory = new AnimatorFactory(listener);
        this.listener = listener;
        this.settings = attrs;
    }

    /**
     * A null axis is stored back into settings as NONE before dispatch. NONE sends a null value to
     * the listener and configures no animator, so a previous indicatorRenderer stays in place.
     */
    public final void applyAnimation() {
        if (this.settings.axis == null) {
            this.settings.axis = AnimationType.NONE;
        }
        switch (this.settings.axis) {
            case NONE:
                this.listener.onValueChanged(null);
                break;
            case COLOR:
                applyColorAnimation();
                break;
            case SCALE:
                applyScaleAnimation();
                break;
            case WORM:
                applyWormAnimation();
                break;
            case FILL:
                applyFillAnimation();
                break;
            case SLIDE:
                applySlideAnimation();
                break;
            case THIN_WORM:
                applyThinWormAnimation();
                break;
            case DROP:
                applyDropAnimation();
                break;
            case SWAP:
                applySwapAnimation();
                break;
            case SCALE_DOWN:
                applyScaleDownAnimation();
                break;
        }
    }

    /**
     * Passes countB first and countA second to withColors, so the two settings fields arrive in
     * reverse of their declaration order.
     */
    private void applyColorAnimation() {
        int i = this.settings.countA;
        int i2 = this.settings.countB;
        long j = this.settings.duration;
        AnimatorFactory animatorFactory = this.factory;
        if (animatorFactory.colorAnimator == null) {
            animatorFactory.colorAnimator = new ColorAnimator(animatorFactory.listener);
        }
        // The animator instance is reused across calls and reconfigured each time, so only one
        // color animation exists per factory.
        IndicatorAnimation indicatorRenderer = animatorFactory.colorAnimator.withColors(i2, i).withDuration(j);
        if (this.interactive) {
            indicatorRenderer.setProgress(this.progress);
        } else {
            indicatorRenderer.start();
        }
        this.indicatorRenderer = indicatorRenderer;
    }

    /**
     * Passes countB, countA, paddingA and ratio to withScale, in that order, then sets the
     * duration.
     */
    private void applyScaleAnimation() {
        int i = this.settings.countA;
        int i2 = this.settings.countB;
        int i3 = this.settings.paddingA;
        float f = this.settings.ratio;
        long j = this.settings.duration;
        AnimatorFactory animatorFactory = this.factory;
        if (animatorFactory.scaleAnimator == null) {
            animatorFactory.scaleAnimator = new ScaleAnimator(animatorFactory.listener);
        }
        IndicatorAnimation indicatorRenderer = animatorFactory.scaleAnimator.withScale(i2, i, i3, f).withDuration(j);
        if (this.interactive) {
            indicatorRenderer.setProgress(this.progress);
        } else {
            indicatorRenderer.start();
        }
        this.indicatorRenderer = indicatorRenderer;
    }

    /**
     * Picks the start and end indexes. Interactive mode goes from current to next, otherwise from
     * previous to current; e.g. previous 1 and current 3 give 1 to 3.
     */
    private void applyWormAnimation() {
        int i;
        if (this.settings.interactiveAnimation) {
            i = this.settings.currentIndex;
        } else {
            i = this.settings.previousIndex;
        }
        int i2;
        if (this.settings.interactiveAnimation) {
            i2 = this.settings.nextIndex;
        } else {
            i2 = this.settings.currentIndex;
        }
        ViewSettings attrs = this.settings;
        int i3 = 0;
        if (attrs != null) {
            if (attrs.orientation == null) {
                attrs.orientation = Orientation.HORIZONTAL;
            }
            // Horizontal layouts use the x coordinate of the indicator at index i, and vertical
            // layouts use its y coordinate.
            i3 = attrs.orientation == Orientation.HORIZONTAL ? SizeCalculator.xCoordinate(attrs, i) : SizeCalculator.yCoordinate(attrs, i);
        }
        ViewSettings attrs2 = this.settings;
        int i4 = 0;
        if (attrs2 != null) {
            if (attrs2.orientation == null) {
                attrs2.orientation = Orientation.HORIZONTAL;
            }
            i4 = attrs2.orientation == Orientation.HORIZONTAL ? SizeCalculator.xCoordinate(attrs2, i2) : SizeCalculator.yCoordinate(attrs2, i2);
        }
        // True only when moving to a higher index; equal indexes give false. It is passed to the
        // worm as its direction flag.
        boolean z = i2 > i;
        int i5 = this.settings.paddingA;
        long j = this.settings.duration;
        AnimatorFactory animatorFactory = this.factory;
        if (animatorFactory.wormAnimator == null) {
            animatorFactory.wormAnimator = new ComposedAnimator(animatorFactory.listener);
        }
        // Here the duration goes through seekTo, while most other branches use withDuration.
        IndicatorAnimation indicatorRenderer = animatorFactory.wormAnimator.setRange(i3, i4, i5, z).seekTo(j);
        if (this.interactive) {
            indicatorRenderer.setProgress(this.progress);
        } else {
            indicatorRenderer.start();
        }
        this.indicatorRenderer = indicatorRenderer;
    }

    /**
     * Uses the same index choice and coordinate conversion as the worm, but only the start and end
     * coordinates reach the slide animation, with no padding or direction.
     */
    private void applySlideAnimation() {
        int i;
        if (this.settings.interactiveAnimation) {
            i = this.settings.currentIndex;
        } else {
            i = this.settings.previousIndex;
        }
        int i2;
        if (this.settings.interactiveAnimation) {
            i2 = this.settings.nextIndex;
        } else {
            i2 = this.settings.currentIndex;
        }
        ViewSettings attrs = this.settings;
        int i3 = 0;
        if (attrs != null) {
            if (attrs.orientation == null) {
                attrs.orientation = Orientation.HORIZONTAL;
            }
            i3 = attrs.orientation == Orientation.HORIZONTAL ? SizeCalculator.xCoordinate(attrs, i) : SizeCalculator.yCoordinate(attrs, i);
        }
        ViewSettings attrs2 = this.settings;
        int i4 = 0;
        if (attrs2 != null) {
            if (attrs2.orientation == null) {
                attrs2.orientation = Orientation.HORIZONTAL;
            }
            i4 = attrs2.orientation == Orientation.HORIZONTAL ? SizeCalculator.xCoordinate(attrs2, i2) : SizeCalculator.yCoordinate(attrs2, i2);
        }
        long j = this.settings.duration;
        AnimatorFactory animatorFactory = this.factory;
        if (animatorFactory.slideAnimator == null) {
            animatorFactory.slideAnimator = new SingleAnimation(animatorFactory.listener);
        }
        IndicatorAnimation indicatorRenderer = animatorFactory.slideAnimator.setRange(i3, i4).withDuration(j);
        if (this.interactive) {
            indicatorRenderer.setProgress(this.progress);
        } else {
            indicatorRenderer.start();
        }
        this.indicatorRenderer = indicatorRenderer;
    }

    /**
     * Passes countB, countA, paddingA and indexA to withFill, then sets the duration.
     */
    private void applyFillAnimation() {
        int i = this.settings.countA;
        int i2 = this.settings.countB;
        int i3 = this.settings.paddingA;
        int i4 = this.settings.indexA;
        long j = this.settings.duration;
        AnimatorFactory animatorFactory = this.factory;
        if (animatorFactory.fillAnimator == null) {
            animatorFactory.fillAnimator = new FillAnimator(animatorFactory.listener);
        }
        IndicatorAnimation indicatorRenderer = animatorFactory.fillAnimator.withFill(i2, i, i3, i4).withDuration(j);
        if (this.interactive) {
            indicatorRenderer.setProgress(this.progress);
        } else {
            indicatorRenderer.start();
        }
        this.indicatorRenderer = indicatorRenderer;
    }

    /**
     * Mirrors the worm branch step for step but uses the factory's SequencedAnimation slot,
     * configured with start and end coordinates, paddingA and the direction flag.
     */
    private void applyThinWormAnimation() {
        int i;
        if (this.settings.interactiveAnimation) {
            i = this.settings.currentIndex;
        } else {
            i = this.settings.previousIndex;
        }
        int i2;
        if (this.settings.interactiveAnimation) {
            i2 = this.settings.nextIndex;
        } else {
            i2 = this.settings.currentIndex;
        }
        ViewSettings attrs = this.settings;
        int i3 = 0;
        if (attrs != null) {
            if (attrs.orientation == null) {
                attrs.orientation = Orientation.HORIZONTAL;
            }
            i3 = attrs.orientation == Orientation.HORIZONTAL ? SizeCalculator.xCoordinate(attrs, i) : SizeCalculator.yCoordinate(attrs, i);
        }
        ViewSettings attrs2 = this.settings;
        int i4 = 0;
        if (attrs2 != null) {
            if (attrs2.orientation == null) {
                attrs2.orientation = Orientation.HORIZONTAL;
            }
            i4 = attrs2.orientation == Orientation.HORIZONTAL ? SizeCalculator.xCoordinate(attrs2, i2) : SizeCalculator.yCoordinate(attrs2, i2);
        }
        // Forward direction means the end index is higher than the start index, e.g. 2 to 4 gives
        // true and 4 to 2 gives false.
        boolean z = i2 > i;
        int i5 = this.settings.paddingA;
        long j = this.settings.duration;
        AnimatorFactory animatorFactory = this.factory;
        if (animatorFactory.thinWormAnimator == null) {
            animatorFactory.thinWormAnimator = new SequencedAnimation(animatorFactory.listener);
        }
        IndicatorAnimation indicatorRenderer = animatorFactory.thinWormAnimator.setRange(i3, i4, i5, z).seekTo(j);
        if (this.interactive) {
            indicatorRenderer.setProgress(this.progress);
        } else {
            indicatorRenderer.start();
        }
        this.indicatorRenderer = indicatorRenderer;
    }

    /**
     * Chooses coordinates like the worm, then adds a cross-axis size to build the drop geometry.
     */
    private void applyDropAnimation() {
        int i;
        if (this.settings.interactiveAnimation) {
            i = this.settings.currentIndex;
        } else {
            i = this.settings.previousIndex;
        }
        int i2;
        if (this.settings.interactiveAnimation) {
            i2 = this.settings.nextIndex;
        } else {
            i2 = this.settings.currentIndex;
        }
        ViewSettings attrs = this.settings;
        int i3 = 0;
        if (attrs != null) {
            if (attrs.orientation == null) {
                attrs.orientation = Orientation.HORIZONTAL;
            }
            i3 = attrs.orientation == Orientation.HORIZONTAL ? SizeCalculator.xCoordinate(attrs, i) : SizeCalculator.yCoordinate(attrs, i);
        }
        ViewSettings attrs2 = this.settings;
        int i4 = 0;
        if (attrs2 != null) {
            if (attrs2.orientation == null) {
                attrs2.orientation = Orientation.HORIZONTAL;
            }
            i4 = attrs2.orientation == Orientation.HORIZONTAL ? SizeCalculator.xCoordinate(attrs2, i2) : SizeCalculator.yCoordinate(attrs2, i2);
        }
        // Keeps marginA for horizontal layouts and replaces it with colorA otherwise, after
        // defaulting a null orientation to horizontal.
        int i5 = this.settings.marginA;
        int i6 = this.settings.colorA;
        ViewSettings attrs3 = this.settings;
        if (attrs3.orientation == null) {
            attrs3.orientation = Orientation.HORIZONTAL;
        }
        if (attrs3.orientation != Orientation.HORIZONTAL) {
            i5 = i6;
        }
        int i7 = this.settings.paddingA;
        long j = this.settings.duration;
        AnimatorFactory animatorFactory = this.factory;
        if (animatorFactory.dropAnimator == null) {
            animatorFactory.dropAnimator = new DropAnimator(animatorFactory.listener);
        }
        // Sets the duration, then the drop values. With padding p and cross size s, the three
        // extra values are s + 3p, s + p and p; e.g. s 20 and p 6 give 38, 26 and 6.
        IndicatorAnimation indicatorRenderer = animatorFactory.dropAnimator.withDropDuration(j).withDrop(i3, i4, (i7 * 3) + i5, i5 + i7, i7);
        if (this.interactive) {
            indicatorRenderer.setProgress(this.progress);
        } else {
            indicatorRenderer.start();
        }
        this.indicatorRenderer = indicatorRenderer;
    }

    /**
     * Uses the same coordinate pair as slide, handed to the factory's PairAnimation slot together
     * with the duration.
     */
    private void applySwapAnimation() {
        int i;
        if (this.settings.interactiveAnimation) {
            i = this.settings.currentIndex;
        } else {
            i = this.settings.previousIndex;
        }
        int i2;
        if (this.settings.interactiveAnimation) {
            i2 = this.settings.nextIndex;
        } else {
            i2 = this.settings.currentIndex;
        }
        ViewSettings attrs = this.settings;
        int i3 = 0;
        if (attrs != null) {
            if (attrs.orientation == null) {
                attrs.orientation = Orientation.HORIZONTAL;
            }
            i3 = attrs.orientation == Orientation.HORIZONTAL ? SizeCalculator.xCoordinate(attrs, i) : SizeCalculator.yCoordinate(attrs, i);
        }
        ViewSettings attrs2 = this.settings;
        int i4 = 0;
        if (attrs2 != null) {
            if (attrs2.orientation == null) {
                attrs2.orientation = Orientation.HORIZONTAL;
            }
            i4 = attrs2.orientation == Orientation.HORIZONTAL ? SizeCalculator.xCoordinate(attrs2, i2) : SizeCalculator.yCoordinate(attrs2, i2);
        }
        long j = this.settings.duration;
        AnimatorFactory animatorFactory = this.factory;
        if (animatorFactory.swapAnimator == null) {
            animatorFactory.swapAnimator = new PairAnimation(animatorFactory.listener);
        }
        IndicatorAnimation indicatorRenderer = animatorFactory.swapAnimator.setRange(i3, i4).withDuration(j);
        if (this.interactive) {
            indicatorRenderer.setProgress(this.progress);
        } else {
            indicatorRenderer.start();
        }
        this.indicatorRenderer = indicatorRenderer;
    }

    /**
     * Mirrors the scale branch with the scale-down animator: countB, countA, paddingA and ratio,
     * then the duration.
     */
    private void applyScaleDownAnimation() {
        int i = this.settings.countA;
        int i2 = this.settings.countB;
        int i3 = this.settings.paddingA;
        float f = this.settings.ratio;
        long j = this.settings.duration;
        AnimatorFactory animatorFactory = this.factory;
        if (animatorFactory.scaleDownAnimator == null) {
            animatorFactory.scaleDownAnimator = new ScaleDownAnimator(animatorFactory.listener);
        }
        IndicatorAnimation indicatorRenderer = animatorFactory.scaleDownAnimator.withScaleDown(i2, i, i3, f).withDuration(j);
        if (this.interactive) {
            indicatorRenderer.setProgress(this.progress);
        } else {
            indicatorRenderer.start();
        }
        this.indicatorRenderer = indicatorRenderer;
    }
}
