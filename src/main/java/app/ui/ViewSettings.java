/*
 * Mutable settings record whose public fields are shared by the indicator components. The
 * constructor sets only defaultCount and unset, so every other field keeps Java's zero, false or
 * null default.
 */
package app.ui;

public final class ViewSettings {
    public AutoMode mode;
    public Orientation orientation;
    public int defaultCount;

    public boolean flagA;
    public boolean flagB;
    public boolean enabled;
    public boolean visible;
    public int indexA;
    public int indexB;
    public int countA;
    public int countB;
    public int unset;
    public int paddingA;
    public int paddingB;
    public int width;
    public int sizeA;
    public int sizeB;
    public int colorA;
    public int colorB;
    public AnimationType axis;
    public float ratio;
    public int marginA;
    public int marginB;
    public int alignA;
    public long timeout;
    public long duration;
    /** Whether the indicator follows the pager's scroll instead of animating on its own. */
    public boolean interactiveAnimation;
    public int currentIndex;
    public int previousIndex;
    public int nextIndex;


    public
    ViewSettings() {
        this.defaultCount = 3;
        // unset starts at -1, while the other ints start at 0.
        this.unset = -1;
    }
}
