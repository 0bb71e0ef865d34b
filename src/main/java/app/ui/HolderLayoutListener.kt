/*
 * Once the layout pass runs, moves the holder out of its parent into a new PdfScrollView sized to
 * the screen width, then links that scroll view to the PDF control and appends it as a page view.
 */
package app.ui

import android.view.ViewGroup
import android.view.ViewTreeObserver

class HolderLayoutListener(
    private val host: PdfViewerHost
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val holder = host.holderLazy.value

        // Removed first so this runs only once; the view changes below would otherwise trigger it
        // again.
        holder.viewTreeObserver?.removeOnGlobalLayoutListener(this)

        // detach the holder so it can be re-parented into the scroll view
        val parent = holder.parent as ViewGroup
        parent.removeView(holder)

        if (holder.measuredHeight == 0) {
            return
        }

        val scrollView = host.reader?.context?.let(::PdfScrollView)

        scrollView?.addView(
            holder,
            ViewGroup.LayoutParams(
                EIApplication.appContext.resources.displayMetrics.widthPixels,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        scrollView?.setPdfView(host.pdfViewCtrl)
        host.pdfViewCtrl?.appendPageView(scrollView)
    }
}
