/*
 * Creates an expandable section: tapping the clickable view animates from a collapsed title to a
 * transaction-info holder, and tapping again animates back. inflate binds views through ViewBinder
 * delegates, sets the initial visibility and installs the toggle. expand and collapse share
 * isExpanded and measuredHeight. Each defers its animation to a one-shot layout callback so that
 * heights are measured first. The companion builds the label and data cells for a
 * ValidationTransaction.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.cic_prod.bad.R

class TransactionInfoSection(layoutResource: Int, private val title: String? = null) : BaseItem(layoutResource) {
    private val collapsedTitleTV: TextView? by ViewBinder(R.id.collapsed_title, this)
    private val indicator: ImageView? by ViewBinder(R.id.indicator, this)
    private val transactionsInfoHolder: ViewGroup? by ViewBinder(R.id.lisa_holder, this)
    private val contentHolder: ViewGroup? by ViewBinder(R.id.content_holder, this)
    private val clickableView: View? by ViewBinder(R.id.clickable_view, this)

    private var isExpanded = false
    /**
     * Zero means the holder has not been measured yet. It is captured on the first expand and
     * never refreshed, so later changes in content height keep the first value.
     */
    private var measuredHeight: Int = 0

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        val inflated = super.inflate(inflater, parent)

        collapsedTitleTV?.text = title

        // falls back to the expanded layout when the title or the info holder is missing
        collapsedTitleTV?.let {
            it.visibility = View.VISIBLE
            transactionsInfoHolder?.let { holder -> holder.visibility = View.GONE }
        } ?: run {
            transactionsInfoHolder?.visibility = View.VISIBLE
            indicator?.visibility = View.GONE
        }

        // Toggles on isExpanded, which flips as soon as a tap is handled, not when the animation
        // ends.
        clickableView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!isExpanded) {
                    expand()
                } else {
                    collapse()
                }
            }
        })

        return inflated
    }

    private fun expand() {
        isExpanded = true

        transactionsInfoHolder?.let {
            it.visibility = View.VISIBLE
            // The holder has just been made VISIBLE, so it is measured only by the next pre-draw
            // pass. Removing the listener first keeps it one-shot.
            it.viewTreeObserver?.addOnPreDrawListener (object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    it.viewTreeObserver?.removeOnPreDrawListener(this)

                    // Starting at zero alpha keeps the holder from appearing at full opacity
                    // before the fade-in begins.
                    it.alpha = 0.0f
                    if (measuredHeight == 0) {
                        measuredHeight = it.measuredHeight
                    }

                    val animatorSet = AnimatorSet()
                    val alphaAnim = ObjectAnimator.ofFloat(transactionsInfoHolder, "alpha", 0.0f, 1f)
                    val indicatorAnim = ObjectAnimator.ofFloat(indicator, "rotation", 0.0f, 180.0f)
                    // The height grows from the collapsed title's height (0 if that view is
                    // absent) to the holder's height, for example 48 to 300 pixels over 200 ms.
                    val expandAnim = ViewAnimations.heightAnimator(
                        contentHolder,
                        collapsedTitleTV?.measuredHeight ?: 0,
                        measuredHeight,
                        200
                    )

                    animatorSet.playTogether(alphaAnim, indicatorAnim, expandAnim)
                    animatorSet.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator?) {
                            collapsedTitleTV?.visibility = View.GONE
                        }
                    })
                    animatorSet.duration = 200
                    animatorSet.start()

                    // Returning false cancels this draw pass, so the first frame drawn already
                    // belongs to the animation.
                    return false
                }
            })
        }
    }

    private fun collapse() {
        isExpanded = false

        collapsedTitleTV?.let {
            it.visibility = View.VISIBLE
            // Waits for the title, which has just been made VISIBLE, to be laid out so its
            // measuredHeight is valid; the listener removes itself so it runs once.
            it.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    it.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                    it.alpha = 0.0f

                    val animatorSet = AnimatorSet()
                    val alphaAnim = ObjectAnimator.ofFloat(collapsedTitleTV, "alpha", 0.0f, 1f)
                    val hideAlphaAnim = ObjectAnimator.ofFloat(transactionsInfoHolder, "alpha", 1f, 0.0f)
                    val rotationAnim = ObjectAnimator.ofFloat(indicator, "rotation", 180.0f, 0.0f)
                    // This mirrors expand: from the stored holder height back down to the title's
                    // height.
                    val collapseAnimator = ViewAnimations.heightAnimator(
                        contentHolder,
                        measuredHeight,
                        it.measuredHeight,
                        200
                    )

                    animatorSet.playTogether(alphaAnim, hideAlphaAnim, rotationAnim, collapseAnimator)
                    animatorSet.addListener(object : AnimatorListenerAdapter() {
                        // The holder is removed only at the end so its fade-out stays visible.
                        override fun onAnimationEnd(animation: Animator?) {
                            transactionsInfoHolder?.visibility = View.GONE
                        }
                    })
                    animatorSet.duration = 200
                    animatorSet.start()
                }
            })
        }
    }

    companion object {
        fun createContentCells(transaction: ValidationTransaction): Array<BaseItem> {
            return buildCells(R.layout.re_element_security_transaction_content_cell, transaction)
        }

        /**
         * The first cell pairs the title string with the transaction label. Then each data row
         * with a non-empty description gets its own cell, and the last of those cells has its
         * divider hidden.
         */
        fun buildCells(layoutResource: Int, transaction: ValidationTransaction): Array<BaseItem> {
            val cells = ArrayList<BaseItem>()

            cells.add(
                BottomSheetHeader(
                    layoutResource,
                    EIApplication.instance.getString(R.string.transaction_label_title),
                    transaction.transactionLabel
                )
            )

            // A null data list yields only the label cell.
            val filteredData = transaction.data?.filter { !it.description.isNullOrEmpty() }

            if (filteredData != null) {
                for ((index, row) in filteredData.withIndex()) {
                    val cell = BottomSheetHeader(layoutResource, row.description, row.value)

                    // With three rows, only the cell at index 2 loses its divider; with no rows,
                    // the label cell keeps its divider.
                    if (index == filteredData.size - 1) {
                        cell.dividerVisible = false
                        cell.divider?.visibility = View.GONE
                    }
                    cells.add(cell)
                }
            }

            return cells.toTypedArray()
        }
    }
}
