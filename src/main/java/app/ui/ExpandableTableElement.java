/*
 * Table element whose content holder collapses and expands. The first setContentVisible call, with
 * initial true, wires the expand icon, measures the content once and stores its full height. Later
 * calls rotate the icon and animate the holder between that height and zero. Clicks on the icon
 * are routed to the title view.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.view.View;

public abstract class ExpandableTableElement extends TableElement
{
    private BaseDetailFragment2 expandButton;
    /**
     * Full content height. It stays 0 until the initial call measures it.
     */
    private int expandedHeight;

    public ExpandableTableElement(String s)
    {
        super(s);
        expandedHeight = 0;
    }

    @Override
    public final void setContentVisible(boolean expanded, boolean initial)
    {
        View expandIcon = getView().findViewById(com.cic_prod.bad.R.id.expand_IV);
        expandIcon.setVisibility(0);
        if (initial)
        {
            ThemeTokens.applyRipple(expandIcon);
            expandIcon.setOnClickListener(new ExpandIconClickListener());
            int width = getView().findViewById(com.cic_prod.bad.R.id.holder_VG).getMeasuredWidth();
            // Width is fixed to the holder's measured width (mode EXACTLY), while height may grow
            // up to the largest spec size (mode AT_MOST). The measured result is therefore the
            // content's natural height at that width.
            contentHolder.measure(android.view.View.MeasureSpec.makeMeasureSpec(width, 0x40000000), android.view.View.MeasureSpec.makeMeasureSpec(0x3fffffff, 0x80000000));
            expandedHeight = contentHolder.getMeasuredHeight();
        } else
        {
            // Expanding turns the icon from 0 to 180 degrees, and collapsing turns it back from
            // 180 to 0.
            float[] rotation = new float[2];
            float f;
            if (expanded)
            {
                f = 0.0F;
            } else
            {
                f = 180F;
            }
            rotation[0] = f;
            if (expanded)
            {
                f = 180F;
            } else
            {
                f = 0.0F;
            }
            rotation[1] = f;
            ObjectAnimator.ofFloat(expandIcon, "rotation", rotation).start();
        }
        int height;
        if (expanded)
        {
            height = expandedHeight;
        } else
        {
            height = 0;
        }
        Long duration;
        // The initial call applies the height with zero duration, so the first layout shows no
        // animation; later toggles take 600.
        if (initial)
        {
            duration = Long.valueOf(0L);
        } else
        {
            duration = Long.valueOf(600L);
        }
        KeystoreCipher.animateHeight(contentHolder, height, duration, null);
    }

    @Override
    public final int getLayoutId()
    {
        return com.cic_prod.bad.R.layout.common_table_layout;
    }

    @Override
    public final int getItemLayoutId()
    {
        return com.cic_prod.bad.R.layout.common_table_item;
    }

    @Override
    public final int getRowLayoutId()
    {
        return com.cic_prod.bad.R.layout.common_table_row;
    }

    @Override
    public final int getHeaderItemLayoutId()
    {
        return com.cic_prod.bad.R.layout.common_table_header_item;
    }

    @Override
    public final int getHeaderRowLayoutId()
    {
        return com.cic_prod.bad.R.layout.common_table_header_row;
    }

    private class ExpandIconClickListener
        implements android.view.View.OnClickListener
    {

        private ExpandableTableElement row;

        @Override
        public final void onClick(View view)
        {
            // Runs whatever click handling is set on the title view, so tapping the icon acts like
            // tapping the title.
            row.titleView.performClick();
        }

        ExpandIconClickListener()
        {
            row = ExpandableTableElement.this;
        }
    }

}
