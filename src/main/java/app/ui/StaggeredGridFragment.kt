package app.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * A MainLinkFragment laid out as a staggered grid of three columns, in which header items span the whole width.
 */
class StaggeredGridFragment : MainLinkFragment() {
    override fun createLayoutManager(): RecyclerView.LayoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)

    override fun createHolder(viewType: Int): ItemViewHolder {
        val pl = super.createHolder(viewType)
        // Header view types get full-span params so they stretch across all three columns. Other
        // holders keep the params from super.
        if (hasSectionHeader(viewType)) {
            pl.layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                isFullSpan = true
            }
        }
        return pl
    }
}
