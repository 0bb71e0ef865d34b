package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout whose measured height is capped at its expanded height once that height is known.
 */
public class ExpandableRelativeLayout extends RelativeLayout {

    /**
     * -1 until the first size change. A value of zero or less means no cap.
     */
    private int expandedHeight = -1;

    public ExpandableRelativeLayout(Context context) {
        super(context);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int measuredWidth, int measuredHeight) {
        // cap the measured height at the expanded height if available
        if (expandedHeight > 0) {
            // AT_MOST replaces the parent's height spec. For example, with an expandedHeight of
            // 300 the layout is never taller than 300px, even if the parent offers more.
            measuredHeight = MeasureSpec.makeMeasureSpec(expandedHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Every size change records the new height, so the cap follows the last laid-out height.
        expandedHeight = h;
    }

    public void setExpandedHeight(int expandedHeight) {
        this.expandedHeight = expandedHeight;
    }

    public void setSizeChangedListener(SizeChangedListener listener) {

    }
}
