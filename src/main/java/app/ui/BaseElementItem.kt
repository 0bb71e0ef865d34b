package app.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/**
 * An element of a detail screen built from its layout and up to a title, a text and an icon, put
 * in the layout's title, text and icon views (a missing text hides its view); the whole element
 * is clickable when given a listener.
 */
open class BaseElementItem @JvmOverloads constructor(
    layoutId: Int,
    @JvmField val title: CharSequence? = null,
    @JvmField val text: CharSequence? = null,
    @JvmField val icon: Drawable? = null,
    @JvmField val clickListener: View.OnClickListener? = null
) : BaseItem(layoutId) {

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.inflate(inflater, container)
        view.findViewById<TextView>(androidx.media.R.id.title)?.setTextOrHide(title)
        view.findViewById<TextView>(androidx.media.R.id.text)?.setTextOrHide(text)
        if (icon != null) {
            view.findViewById<ImageView>(androidx.media.R.id.icon)?.setImageDrawable(icon)
        }
        clickListener?.let { view.setOnClickListener(it) }
        return view
    }
}
