/*
 * Row that collapses and expands its holder_VG area with an animated height change when the row is
 * tapped. createView builds the row through BaseRow, then waits for the first global layout to
 * measure the holder's full height, stores it and collapses the holder at once. Each tap flips
 * expanded and animates the height between 0 and the stored value. An arrow view is rotated as
 * well when a subclass supplies its id.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cic_prod.bad.R;

public class ExpandableRow extends BaseRow implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

    private boolean expanded = false;
    private View holder;
    private View arrow;
    /**
     * Holder height measured once on the first layout, before collapsing; later content changes do
     * not update it, so expanding always returns to this value.
     */
    public Integer measuredHeight = 0;

    private ExpandableRow(String description, String value, int layoutRes, boolean isArrowVisible) {
        super(description, value, layoutRes);
        this.expanded = false;
    }

    /**
     * Builds with spid_debug_simple, no title or subtitle, starting collapsed.
     */
    public ExpandableRow(int layoutRes) {
        this(null, null, R.layout.spid_debug_simple, false);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup vg) {
        View view = super.createView(inflater, vg);
        holder = view.findViewById(R.id.holder_VG);
        // Only subclasses that return an arrow id get an arrow; the base returns null, so arrow
        // stays null and rotation is skipped.
        if (getArrowId() != null) {
            arrow = view.findViewById(getArrowId());
            arrow.setVisibility(View.VISIBLE);
        }
        holder.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // BaseRow.createView has already run its click wiring, so setClickListener attaches this
        // row directly to the existing itemView.
        setClickable(true);
        setClickListener(this);

        return view;
    }

    private void setExpanded(boolean expanded, boolean instant) {

        this.expanded = expanded;

        if (instant) {
            if (arrow != null) {
                // The arrow turns from 0 to 180 when expanding and from 180 to 0 when collapsing;
                // duration 0 jumps straight to the end angle.
                ObjectAnimator.ofFloat(arrow, "rotation", expanded ? 0F : 180F, !expanded ? 0F : 180F)
                        .setDuration(0).start();
            }
            animateHeight(expanded, true);
            return;
        }

        if (arrow != null) {
            ObjectAnimator.ofFloat(arrow, "rotation", expanded ? 0F : 180F, !expanded ? 0F : 180F).start();
        }

        animateHeight(expanded, false);
    }

    private void animateHeight(boolean toExpanded, boolean instant) {
        // The target height is measuredHeight when expanding and 0 when collapsing; the duration
        // passed is 0 for instant changes and 300 otherwise.
        int height = toExpanded ? measuredHeight : 0;
        KeystoreCipher.animateHeight(holder, height, Long.valueOf(instant ? 0 : 300), null);
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first keeps this to a single measurement; otherwise each later
        // layout, including those the height animation causes, would measure again and collapse
        // instantly.
        this.holder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.measuredHeight = this.holder.getMeasuredHeight();
        setExpanded(expanded, true);
    }

    @Override
    public void onClick(View view) {
        setExpanded(!expanded, false);
    }

    protected Integer getArrowId() {
        return null;
    }
}
