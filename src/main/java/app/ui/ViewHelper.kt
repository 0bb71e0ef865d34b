/*
 * ViewHelper holds gradient-fill shape settings and builds a GradientFillContent renderer from
 * itself. Its companion object has Java-callable static helpers for views: a whole-text link span,
 * currency text formatting, scrolling a RecyclerView to its last item, editing RelativeLayout
 * rules, and choosing a date pattern by how recent the date is. The nested OneShotLayoutListener
 * runs an action once, after the next global layout pass.
 */
package app.ui

import android.graphics.Path
import android.os.Build
import android.text.SpannableString
import android.text.format.DateUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.e_i.bad.views.common.LinkSpan

import java.text.SimpleDateFormat

class ViewHelper(@JvmField var label: String,
                 @JvmField var source: SourceType,
                 @JvmField var fillType: Path.FillType,
                 @JvmField var mode: ModeValue,
                 @JvmField var alignment: AlignmentValue,
                 @JvmField var primaryTint: SizeValue,
                 @JvmField var secondaryTint: SizeValue,
                 @JvmField var enabled: Boolean
) : ShapeSource {
    override fun createRenderer(context: RenderContext, layer: BaseLayer): Renderer {
        return GradientFillContent(context, layer, this)
    }

    companion object {
        @JvmStatic
        fun applyLinkSpan(view: TextView) {
            // The span covers the whole text, for example 0 to 5 for "Terms". The spanned copy is
            // then assigned back to the view.
            SpannableString(view.text).let {
                AppHelpers.markAsLink(view, ViewRole.LINK)
                it.setSpan(LinkSpan(), 0, view.text.length, 0)
                view.text = it
            }
        }

        @JvmStatic
        fun formatCurrency(str: CharSequence?): CharSequence? {
            return when(str) {
                null -> null
                else -> Money2.parse(str.toString())?.takeIf { amt ->
                    amt.currency?.let { currency -> currency.isBlank() == false } ?: false
                }?.let { amt ->
                    AppHelpers.formatAmount(amt, Money2.SYMBOL_AMOUNT_FORMATTER)
                } ?: str
            }
        }

        @JvmStatic
        fun scrollToEnd(view: RecyclerView, smooth: Boolean) {
            // The target is the last index, itemCount - 1, so 10 items scroll to 9. The smooth
            // path scrolls only when there is at least one item.
            if (smooth) {
                val c = view.adapter?.itemCount ?: 0
                when {
                    c > 0 -> {
                        view.smoothScrollToPosition(view.adapter?.let { it.itemCount - 1 } ?: 0)
                    }
                }
            } else {
                view.scrollToPosition(view.adapter?.let { it.itemCount - 1 } ?: 0)
            }
        }

        @JvmStatic
        fun getTransitionNameOrEmpty(view: View): String {
            return when {
                // transitionName exists only from API 21. On older devices, or when it is null,
                // the result is an empty string.
                Build.VERSION.SDK_INT >= 21 -> view.transitionName?.let { it } ?: ""
                else -> ""
            }
        }

        @JvmStatic
        fun removeLayoutRule(view: View, rule: Int) {
            val params = (view.layoutParams as RelativeLayout.LayoutParams)
            when {
                // removeRule exists only from API 17. Before that, the rule is cleared by setting
                // its anchor to 0.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 -> params.addRule(rule, 0)
                else -> params.removeRule(rule)
            }
            // Assigning the same params back makes the view request a layout, so the rule change
            // takes effect.
            view.layoutParams = view.layoutParams
        }

        @JvmStatic
        fun addLayoutRule(view: View, rule: Int, anchor: Int) {
            val params = (view.layoutParams as RelativeLayout.LayoutParams)
            params.addRule(rule, anchor)
            view.layoutParams = view.layoutParams
        }

        // date formatter
        @JvmStatic
        fun formatDate(date: CalendarDate): String {
            return when {
                // Today's dates show only the time, such as 14:05. Dates that pass
                // ValidationHelper.isValid show day and short month, and all others show the full
                // numeric date.
                DateUtils.isToday(date.timeInMillis) -> SimpleDateFormat("HH:mm")
                ValidationHelper.isValid(date) -> SimpleDateFormat("d MMM")
                else -> SimpleDateFormat("dd/MM/yyyy")
            }.let {
                it.format(date.date)
            }
        }
    }

    class OneShotLayoutListener(private val view: View, private val action: () -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Callback method to be invoked when the global layout state or the visibility of views
         * within the view tree changes
         */
        override fun onGlobalLayout() {
            // The listener removes itself before running the action. The action then runs only
            // once, even if it triggers another layout.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    }
}
