/*
 * Base for elements that show a title, text, value and icon inside a container view, with an
 * optional click listener that also shows a chevron. Each child view is optional, and missing ids
 * are skipped, so subclasses can use layouts with only some of them.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.cic_prod.bad.R

abstract class TitledElement(
    @LayoutRes layout: Int,
    private val title: String? = null,
    val text: String? = null,
    private val value: String? = null,
    private val icon: Drawable? = null,
    private val clickListener: View.OnClickListener? = null,
    @IdRes private val containerId: Int = R.id.root
) : BaseItem(layout) {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        return super.inflate(inflater, container).also {
            // The layout must contain a view with containerId. All the children below are searched
            // for only inside that view.
            val containerView = it.findViewById<ViewGroup>(containerId)
            containerView.findViewById<TextView>(R.id.title)?.let { titleView ->
                ViewHelpers.setTextOrHide(titleView, title)
            }

            containerView.findViewById<TextView>(R.id.text)?.let { textView ->
                ViewHelpers.setTextOrHide(textView, text)
            }

            containerView.findViewById<TextView>(R.id.value)?.let { valueView ->
                ViewHelpers.setTextOrHide(valueView, value)
            }

            // The icon is shown only when a drawable is given; otherwise it is set to GONE.
            containerView.findViewById<ImageView>(R.id.icon)?.let { iconView ->
                icon?.let {
                    iconView.run {
                        visibility = View.VISIBLE
                        setImageDrawable(it)
                    }
                } ?: run {
                    iconView.visibility = View.GONE
                }
            }

            // setOnClickListener is called on the element, not on containerView. The chevron
            // appears only when a listener is given.
            clickListener?.let { click ->
                setOnClickListener(click)
                containerView.findViewById<View>(R.id.spid_technical_chevron)?.visibility = View.VISIBLE
            }
        }
    }
}
