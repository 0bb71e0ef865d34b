package app.ui

import android.view.View
import androidx.fragment.app.Fragment

/** Rebinds a section's view to its (updated) item: texts, images and links (ItemViewBinder). */
object ImageLoader {
    @JvmStatic
    fun load(fragment: Fragment, view: View?, item: SpidItem) {
        if (view != null && item is ContentItem) ItemViewBinder.bind(fragment, view, item)
    }
}
