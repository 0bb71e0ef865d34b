/*
 * A ViewPager that can refuse scrolls toward one side and gives smooth page changes a fixed
 * animation length. Both constructors put a custom scroller into the parent's private scroller
 * field by reflection. On every scroll request, scrollTo checks the chosen direction and drops any
 * move that goes the wrong way along x.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class DirectionalViewPager extends ViewPager {

    public DirectionalViewPager(Context context) {
        super(context);
        setupScroller();
    }

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScroller();
    }

    private void setupScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // This scroller replaces the parent's own instance, so smooth page changes started by
            // ViewPager go through its startScroll instead of the default timing.
            FixedDurationScroller scroller = new FixedDurationScroller(getContext(), 1000);
            scrollerField.set(this, scroller);
        } catch(Exception e) {}
    }

    private ScrollDirection scrollDirection = ScrollDirection.BOTH;

    public static enum ScrollDirection {
        BOTH,
        RIGHT,
        LEFT
    }

    /**
     * Takes effect on the next scrollTo call; until then the default BOTH lets every move through.
     */
    public void setScrollDirection(ScrollDirection direction) {
        this.scrollDirection = direction;
    }

    @Override
    public void scrollTo(int x, int y) {
        switch (scrollDirection) {
            case BOTH:
                break;
            case RIGHT:
                // RIGHT passes only moves to a larger or equal x: at scrollX 1080 a request for 0
                // is dropped, and a request for 2160 goes through.
                if (x < getScrollX()) {
                    return;
                }
                break;
            case LEFT:
                if (x > getScrollX()) {
                    return;
                }
                break;
        }
        super.scrollTo(x, y);
    }

    public final class FixedDurationScroller extends Scroller {

        private final int duration;

        // The duration argument is ignored; scrolls always take 1000 ms.
        public FixedDurationScroller(Context context, int scrollDuration) {
            super(context, new DecelerateInterpolator());
            duration = 1000;
        }

        @Override
        public final void startScroll(int startX, int startY, int dx, int dy, int d) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
