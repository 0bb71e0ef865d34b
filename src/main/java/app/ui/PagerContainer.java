/*
 * Frame that hosts a ViewPager as its first child and forwards all of its own touches to it,
 * shifted so each gesture starts at the frame's centre. It listens to the pager's page changes and
 * redraws itself while a scroll is in progress. With child clipping off, this lets pages drawn
 * outside the pager's bounds update.
 */
package app.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private boolean scrolling = false;
    private Point center = new Point();
    private Point touchOrigin = new Point();

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
    }

    public PagerContainer(Context context) {
        super(context);
        // Turning child clipping off lets the pager draw outside its bounds. Layer type 1 is the
        // software layer.
        setClipChildren(false);
        setLayerType(1, null);
    }

    public PagerContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setClipChildren(false);
        setLayerType(1, null);
    }

    public PagerContainer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setClipChildren(false);
        setLayerType(1, null);
    }

    @Override // android.view.View
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any failure here, whether a first child that is not a ViewPager or no child at all, is
        // reported as the same IllegalStateException.
        try {
            ViewPager viewPager = (ViewPager) getChildAt(0);
            this.viewPager = viewPager;
            viewPager.setOnPageChangeListener(this);
        } catch (Exception unused) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    @Override // android.view.View
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        // Only the new width and height are used. The centre they give is the reference point for
        // touch offsets.
        this.center.x = i / 2;
        this.center.y = i2 / 2;
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, so the gesture's start point is recorded once per gesture.
        if (motionEvent.getAction() == 0) {
            this.touchOrigin.x = (int) motionEvent.getX();
            this.touchOrigin.y = (int) motionEvent.getY();
        }
        // Worked example: in a 600x400 frame the centre is (300,200). A down at (50,100) is
        // shifted by (250,100) to (300,200), and a later move at (80,100) reaches the pager as
        // (330,200), so drags keep their deltas.
        motionEvent.offsetLocation(this.center.x - this.touchOrigin.x, this.center.y - this.touchOrigin.y);
        return this.viewPager.dispatchTouchEvent(motionEvent);
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
        if (this.scrolling) {
            invalidate();
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int i) {
        // State 0 is SCROLL_STATE_IDLE. Any other state means dragging or settling, and during
        // those each scroll callback invalidates the frame.
        this.scrolling = i != 0;
    }
}
