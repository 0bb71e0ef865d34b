/*
 * Adds uniform spacing around list items: a bottom gap on every item, a right gap on all but the
 * last and a left gap on all but the first.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingDecoration(int i) {
        this.spacing = i;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // For example, with spacing 8 and three items the middle one gets left 8, right 8 and
        // bottom 8; the first gets no left gap and the last no right gap.
        if (recyclerView.getChildAdapterPosition(view) + 1 != state.getItemCount()) {
            rect.right = this.spacing;
        }
        if (recyclerView.getChildAdapterPosition(view) != 0) {
            rect.left = this.spacing;
        }
        rect.bottom = this.spacing;
    }
}
