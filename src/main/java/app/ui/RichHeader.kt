/*
 * Builds a header with an optional title, text, subtitle, icon and button, passing each text
 * through ViewHelpers.setTextOrHide. After inflation, a one-shot pre-draw listener on the title
 * checks the title's length once its width is known. If the title is long, the listener moves the
 * button from the right side to below the text container, aligned with its left edge.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

// this is an organism
open class RichHeader(
    private val title: CharSequence? = null,
    private val text: CharSequence? = null,
    private val subtitle: CharSequence? = null,
    @DrawableRes private val iconRes: Int = 0,
    private val buttonText: CharSequence? = null,
    private val buttonListener: View.OnClickListener? = null,
    private val imageDescription: CharSequence? = null,
    private val action: View.OnClickListener? = null
) :
    BaseItem(R.layout.re_organism_rich_header) {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View =
        super.inflate(inflater, container).also { root ->
            // A tap anywhere on the header runs the action, when there is one.
            action?.let { root.setOnClickListener(it) }
            root.findViewById<BADTextView>(R.id.title).also { titleView ->
                ViewHelpers.setTextOrHide(titleView, title)

                ViewHelpers.setTextOrHide(root.findViewById<TextView>(R.id.text), text)

                val buttonView = root.findViewById<Button>(R.id.button).also { buttonView ->
                    ViewHelpers.setTextOrHide(buttonView, buttonText)
                    buttonView.setOnClickListener(buttonListener)
                }

                val iconView = root.findViewById<ImageView>(R.id.icon).also {
                    it.setImageResource(iconRes)
                    it.contentDescription = imageDescription
                }
                root.findViewById<BADTextView>(R.id.subtitle).also {
                    ViewHelpers.setTextOrHide(it, subtitle)
                }

                // The listener goes on the title's observer because the check needs the title's
                // laid-out width.
                root.findViewById<View>(R.id.container).also { container ->
                    titleView.viewTreeObserver.addOnPreDrawListener(
                        RichHeaderPreDrawListener(titleView, buttonView, container, imageView = iconView)
                    )
                }
            }
        }

    class RichHeaderPreDrawListener(private val titleView: TextView, private val buttonView: View, private val containerView: View, private val imageView: View) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // It removes itself first, so the check and any rule changes happen only once.
            titleView.viewTreeObserver.removeOnPreDrawListener(this)
            // Half of the title's single-line text width is compared with the title's inner width.
            // Example: width 220 with padding 10 and 10 gives 200. Text measuring 500 gives 250,
            // which is above 200, so the button moves. Text measuring 380 gives 190, so nothing
            // changes.
            if (titleView.paint.measureText(titleView.text.toString()).toInt() / 2 > titleView.width - titleView.paddingLeft - titleView.paddingRight) {
                ViewHelper.removeLayoutRule(buttonView, RelativeLayout.ALIGN_PARENT_RIGHT)
                ViewHelper.removeLayoutRule(buttonView, RelativeLayout.CENTER_VERTICAL)
                ViewHelper.removeLayoutRule(containerView, RelativeLayout.CENTER_VERTICAL)
                ViewHelper.removeLayoutRule(containerView, RelativeLayout.LEFT_OF)
                ViewHelper.removeLayoutRule(imageView, RelativeLayout.CENTER_VERTICAL)

                ViewHelper.addLayoutRule(buttonView, RelativeLayout.BELOW, containerView.id)
                ViewHelper.addLayoutRule(buttonView, RelativeLayout.ALIGN_LEFT, containerView.id)
            }
            // Returning false cancels this drawing pass, so drawing happens again with any changed
            // layout rules.
            return false
        }
    }
}
