/*
 * Sticky-header view that, after its normal drawing, draws each view in its own children list a
 * second time, shifted down to that view's top.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StackedViewGroup extends StickyHeaderView {

    private final List<View> children = new ArrayList<>();

    public StackedViewGroup(Context context) {
        super(context);
    }

    public StackedViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StackedViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unused")
    public void setAnimationTime(int time){

    }

    @SuppressWarnings("NullableProblems")
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(children.size() == 0) return;
        for(View child: children){
            // Translating down and back leaves the canvas unchanged for the next view; only the
            // top offset is applied, never the left.
            canvas.translate(0, child.getTop());
            child.draw(canvas);
            canvas.translate(0, -child.getTop());
        }
    }
}
