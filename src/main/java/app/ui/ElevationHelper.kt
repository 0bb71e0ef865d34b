package app.ui

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

/**
 * Sets an elevation on the filter or confirmation view of screens whose first item uses one of
 * the listed layouts, instead of the app bar's outline.
 */
object ElevationHelper {

    private val layoutIds = arrayOf(R.layout.item_generic_title, R.layout.item_generic_filter)

    @JvmStatic
    fun applyElevation(fragment: Fragment, linkView: LinkView?) {
        // Applies only from Lollipop on, where View.elevation exists, and only when the first of
        // allSpidItems matches one of layoutIds. A null linkView or an empty list skips
        // everything.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && layoutIds.any { layoutResId ->
                linkView?.allSpidItems?.let { it.firstOrNull()?.isLayoutEqualsToResource(layoutResId) }
                        ?: false
            }) {
            fragment.activity?.findViewById<View>(R.id.app_bar_layout)?.let { appBarLayout ->
                // We remove the outline provider of the app bar
                appBarLayout?.outlineProvider = null
            }
            // Only the first of these views that is found gets the elevation
            for (elevatedLayoutId in arrayOf(R.id.filter_view, R.id.confirmation_view)) {
                fragment.activity?.findViewById<View>(elevatedLayoutId)?.let {
                    // Get the target elevation from the dimens
                    val elevation = it.context.resources.getDimension(2131165271)
                    // When the view sits directly in spid_technical_header, that parent gets the
                    // elevation instead of the view.
                    if (it.parent is ViewGroup && (it.parent as ViewGroup).id == R.id.spid_technical_header) {
                        (it.parent as ViewGroup).elevation = elevation
                    } else {
                        it.elevation = elevation
                    }
                    return
                }
            }
        }
    }
}
