package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment

/**
 * Home's news/notifications area (added into notifications_holder by HomeActivity). The tree
 * holds no feed source for it, so it lays out an empty vertical list.
 */
class NewsFeedFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    companion object {
        /** Fragment tag; PromoCard also uses it as the title key of its notification template. */
        const val TAG = "NewsFeedFragment"
    }
}
