/*
 * Shows a period filter with three tabs (one month, three months, custom), plus a pair of date
 * pickers and a validate button for the custom range. Every choice is published as a
 * PeriodSelection on a BehaviorSubject. While attached, the view also subscribes to that subject,
 * so its own emissions and outside ones both flow back to sync the selected tab, the stored state
 * and which custom controls are visible. bind must run after construction to build the tabs,
 * pickers and button. The companion helpers and the nested pre-draw and ViewPager listeners move
 * the view's top margin and alpha so it slides in or out of sight as a pager moves between
 * categories.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.cic_prod.bad.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.ui.TabType as CategoryType
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import io.reactivex.subjects.BehaviorSubject

class PeriodFilterView : FrameLayout {

    /**
     * Acts as both output and input: tab clicks and the validate button call onNext, and the
     * subscription made on attach consumes the same stream. Because it is a BehaviorSubject, the
     * latest value is replayed on subscribe, so a selection emitted while detached is applied on
     * the next attach.
     */
    var subject: BehaviorSubject<PeriodSelection>? = null

    private lateinit var tabLayout: PeriodTabLayout
    private lateinit var customHolder: ViewGroup

    private lateinit var validateButton: ActionButton

    /**
     * Tab order: the index reported by the tab layout is used directly as an index into this list,
     * and selectTab maps back with indexOf.
     */
    private lateinit var periods: List<PeriodType>
    var selectedPeriod: PeriodType? = null
    /**
     * Either end may be null. Whether each end is set decides what updateCustomVisibility shows,
     * and non-null ends take precedence over picker values when validating.
     */
    var customDates: Pair<CalendarDate?, CalendarDate?>? = null

    private lateinit var startDatePicker: DatePickerField
    private lateinit var endDatePicker: DatePickerField

    /**
     * Page chosen by onPageSelected during a swipe; -1 means none, and it is reset to -1 whenever
     * the pager settles at offset 0.
     */
    private var scrollFromPage = -1
    /**
     * Direction inferred from how positionOffset changed since the previous onPageScrolled call on
     * the same settled page.
     */
    private var lastDirection = SwipeDirection.NONE

    /**
     * The next fields are swipe-tracking state. Only PageChangeListener reads and writes them,
     * which the nested class can do despite their being private.
     */
    private var currentPage = -1
    private var previousPage = 0
    private var scrollOffset: Float = 0f
    private var settledPage = -1
    private var currentDirection: SwipeDirection = SwipeDirection.NONE

    /**
     * Constructs only the static layout. Tabs, listener, pickers and button are not created until
     * bind, and the subject subscription not until onAttachedToWindow.
     */
    constructor(context: Context) : super(context) {
        periods = listOf(PeriodType.ONE_MONTH, PeriodType.THREE_MONTHS, PeriodType.CUSTOM)
        // The property initializer has already set subject to null at this point, so a new
        // BehaviorSubject is always created here. The same applies in the other constructors.
        if (this.subject == null) this.subject = BehaviorSubject.create()
        LayoutInflater.from(context).inflate(R.layout.re_molecule_pfm_period_filters_tab_layout, this, true)
        tabLayout = findViewById(R.id.tab_layout)
        customHolder = findViewById(R.id.lisa_holder)
    }

    private var subscription: Disposable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeOn moves handling to the main thread, so onNext may be called from any thread.
        // For a tab-driven emission, selectedPeriod still differs at this point, so the tab is
        // reselected silently and the listener does not re-emit.
        subscription = subject?.observeOn(AndroidSchedulers.mainThread())?.subscribe { event ->
            // Sync tabs with provided period
            if (selectedPeriod != event.period) {
                // Update visual selection without emitting back
                selectTab(event.period, notify = false)
            }
            selectedPeriod = event.period
            // If custom, keep the provided dates
            if (event.period == PeriodType.CUSTOM) {
                // For a CUSTOM emission that came from a tab click, these dates were taken from
                // customDates itself, so the pair stays the same. For non-custom periods,
                // customDates is left untouched.
                customDates = Pair(event.dateStart, event.dateEnd)
            }
            updateCustomVisibility(selectedPeriod)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the subscription is dropped; the subject and its last value stay, so a later attach
        // resubscribes and replays it.
        subscription?.dispose()
    }

    /**
     * Same setup as the single-argument constructor, for inflation from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        periods = listOf(PeriodType.ONE_MONTH, PeriodType.THREE_MONTHS, PeriodType.CUSTOM)
        if (this.subject == null) this.subject = BehaviorSubject.create()
        LayoutInflater.from(context).inflate(R.layout.re_molecule_pfm_period_filters_tab_layout, this, true)
        tabLayout = findViewById(R.id.tab_layout)
        customHolder = findViewById(R.id.lisa_holder)
    }

    /**
     * Same setup again, with a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, attr: Int) : super(context, attrs, attr) {
        periods = listOf(PeriodType.ONE_MONTH, PeriodType.THREE_MONTHS, PeriodType.CUSTOM)
        if (this.subject == null) this.subject = BehaviorSubject.create()
        LayoutInflater.from(context).inflate(R.layout.re_molecule_pfm_period_filters_tab_layout, this, true)
        tabLayout = findViewById(R.id.tab_layout)
        customHolder = findViewById(R.id.lisa_holder)
    }

    /**
     * Can be called more than once: setupDatePickers clears earlier pickers and buttons before
     * adding new ones. State is stored first, because the listener and the visibility update below
     * read selectedPeriod and customDates.
     */
    fun bind(
        period: PeriodType,
        dates: Pair<CalendarDate?, CalendarDate?>?,
        manager: FragmentManager,
    ) {
        selectedPeriod = period
        customDates = dates

        // Setup available tabs
        tabLayout.setupTabsManually(periods.map { context.getString(it.periodTitleId) })
        tabLayout.setListener(object : PeriodTabLayout.TabSelectionListener {
            override fun onTabSelected(index: Int) {
                // Start and end are computed at click time. For example, clicking THREE_MONTHS
                // yields the current quarter's bounds, while CUSTOM yields whatever customDates
                // holds, possibly nulls.
                val selected = periods[index]
                // Emit dates consistent with the period
                val start = getPeriodStartDate(selected)
                val end = getPeriodEndDate(selected)
                subject?.onNext(PeriodSelection(period = selected, dateStart = start, dateEnd = end))
            }
        })

        // DatePickers for custom range
        setupDatePickers(dates, manager)

        // Visual state
        updateCustomVisibility(selectedPeriod)
        // Runs last, so the listener set above is already registered when the selection is made
        // with notify set to true.
        selectTabAndNotify(selectedPeriod)
    }

    private fun setupDatePickers(
        dates: Pair<CalendarDate?, CalendarDate?>?,
        manager: FragmentManager,
    ) {
        // Both holders are emptied so repeated bind calls replace the pickers and the validate
        // button instead of stacking them.
        val actionHolder = findViewById<ViewGroup>(R.id.lisa_button_holder)
        actionHolder.removeAllViews()
        customHolder.removeAllViews()

        startDatePicker = DatePickerField(
            manager = manager,
            label = "De",
            initialDate = dates?.first ?: run {
                // With no start date supplied, the start defaults to 30 days before the current
                // moment. Calendar.add rolls the month and year back when the day count crosses
                // them.
                val now = Calendar.getInstance()
                now.add(Calendar.DAY_OF_MONTH, -30)
                CalendarDate(now.timeInMillis)
            },
            format = CalendarDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER,
            onChange = {
                // Validate that start <= end
                val end = endDatePicker.getValue() as CalendarDate
                if (it.timeInMillis > end.timeInMillis) {
                        val toastMsg = "La date de début doit être antérieure ou égale à la date de fin."

                    Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show()
                    // Reset start to end to prevent invalid range
                    startDatePicker.setValue(endDatePicker.getValue())
                }
            },
        )
        // With no end date supplied, the end defaults to a no-argument CalendarDate.
        endDatePicker = DatePickerField(
            manager = manager,
            label = "À",
            initialDate = dates?.second ?: CalendarDate(),
            format = CalendarDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER,
            onChange = {
                // Validate that start <= end
                val start = startDatePicker.getValue() as CalendarDate
                if (it.timeInMillis < start.timeInMillis) {
                        val toastMsg = "La date de fin doit être postérieure ou égale à la date de début."

                    Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show()
                    // Reset end to start to prevent invalid range
                    endDatePicker.setValue(startDatePicker.getValue())
                }
            },
        )
        // When the rendered field has LinearLayout params, width 0 with weight 1 splits the row
        // equally between the two pickers. Other params are left as they are.
        listOf(startDatePicker, endDatePicker).forEach {
            val field = it.render(LayoutInflater.from(customHolder.context), customHolder)
            (field?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                width = 0
                weight = 1f
            }
            customHolder.addView(field)
        }

        // Validate button under the DatePickers
        validateButton = ActionButton(
            text = "Valider la période",
            action = {
                // Provided dates are sent as stored; picker values are used for dates that were not provided
                val customStart = customDates?.first ?: startDatePicker.getValue()
                val customEnd = customDates?.second ?: endDatePicker.getValue()
                subject?.onNext(PeriodSelection(PeriodType.CUSTOM, customStart, customEnd))
            },
        )
        val v = validateButton.render(LayoutInflater.from(actionHolder.context), actionHolder)
        actionHolder.addView(v)
    }

    /**
     * indexOf gives -1 for a null period or one not in periods, and that index is passed straight
     * to the tab layout.
     */
    fun selectTab(period: PeriodType?, notify: Boolean) {
        val index = periods.indexOf(period)
        tabLayout.selectTab(index, notify)
    }

    fun selectTabAndNotify(period: PeriodType?) = selectTab(period, true)

    /**
     * holder_custom is looked up again on each call and is shown only for CUSTOM. For every other
     * period, the method stops after hiding it.
     */
    private fun updateCustomVisibility(period: PeriodType?) {
        val holderCustom = findViewById<ViewGroup>(R.id.holder_custom)
        holderCustom.visibility = if (period == PeriodType.CUSTOM) View.VISIBLE else View.GONE
        if (period != PeriodType.CUSTOM) return

        // If any date is already provided, hide the inputs and keep only the action button visible
        val hasStart = customDates?.first != null
        val hasEnd = customDates?.second != null
        // hideInputs requires both dates, but the pickers are hidden when either date exists. So
        // (S, null) hides the pickers yet keeps the confirm-date label, and only (S, E) switches
        // the label to search.
        val hideInputs = hasStart && hasEnd
        customHolder.visibility = if (hasStart || hasEnd) View.GONE else View.VISIBLE

        // Tweak the button label depending on presence of dates
        if (::validateButton.isInitialized) {
            validateButton.button?.let { tv ->
                val label = if (hideInputs) {
                    R.string.search
                } else {
                    R.string.text_filter_confirm_date
                }
                tv.text = context.getString(label)
            }
        }
    }

    /**
     * ONE_MONTH gives day 1 of the current month, keeping the current time of day. THREE_MONTHS
     * gives day 1 of the current calendar quarter: with a zero-based month index of 7, 7 % 3 = 1,
     * so the date moves back one month to index 6. Any other type, including null, falls through
     * to customDates.
     */
    private fun getPeriodStartDate(type: PeriodType?): CalendarDate? {
        // If fixed periods, compute from "now"
        when (type) {
            PeriodType.ONE_MONTH -> {
                val cal = Calendar.getInstance()
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH))
                return CalendarDate(cal.timeInMillis)
            }
            PeriodType.THREE_MONTHS -> {
                val currentDate = CalendarDate()
                val cal = Calendar.getInstance()
                // The month comes from a fresh CalendarDate's date, while cal2 is a separate
                // Calendar set to now, and that is the one shifted.
                cal.time = currentDate.date
                val currentMonth = cal.get(Calendar.MONTH)
                val cal2 = Calendar.getInstance()
                val theMonthsElapsedInTheQuarter = currentMonth % 3
                cal2.add(Calendar.MONTH, -(theMonthsElapsedInTheQuarter))
                cal2.set(Calendar.DAY_OF_MONTH, cal2.getActualMinimum(Calendar.DAY_OF_MONTH))
                return CalendarDate(cal2.timeInMillis)
            }
            else -> {
                // continue: determine from customDates
            }
        }

        // Custom case: use the custom start date
        return customDates?.first
    }

 /**
  * Mirror of getPeriodStartDate using the last day of the month. For THREE_MONTHS,
  * getActualMaximum(MONTH) is 11 on a Gregorian calendar. With month index 7, (11 - 7) % 3 = 1, so
  * the date moves to index 8 and then to its last day. With index 9, it moves 2 months forward to
  * index 11.
  */
 private fun getPeriodEndDate(type: PeriodType?): CalendarDate? {
        when (type) {
            PeriodType.ONE_MONTH -> {
                val cal = Calendar.getInstance()
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
                return CalendarDate(cal.timeInMillis)
            }
            PeriodType.THREE_MONTHS -> {
                val currentDate = CalendarDate()
                val cal = Calendar.getInstance()
                cal.time = currentDate.date
                val currentMonth = cal.get(Calendar.MONTH)
                val cal2 = Calendar.getInstance()
                val theMonthsRemainingInTheQuarter = (cal2.getActualMaximum(Calendar.MONTH) - currentMonth) % 3
                cal2.add(Calendar.MONTH, theMonthsRemainingInTheQuarter)
                // The day is set after moving the month, so a day that add clamped (for example 31
                // landing in a 30-day month) is replaced by the real last day.
                cal2.set(Calendar.DAY_OF_MONTH, cal2.getActualMaximum(Calendar.DAY_OF_MONTH))
                return CalendarDate(cal2.timeInMillis)
            }
            else -> {}
        }
        return customDates?.second
    }

    /**
     * RIGHT and LEFT are derived from changes in positionOffset, not from finger motion directly.
     */
    enum class SwipeDirection { NONE, LEFT, RIGHT }

    companion object {
        /**
         * True only when the category is SPENDINGS or INCOME and animate is true. With animate
         * false, every category counts as not dimmed, so applyPageSlide never moves the view.
         */
        fun isDimmedCategory(type: CategoryType?, animate: Boolean): Boolean =
            (type == CategoryType.SPENDINGS || type == CategoryType.INCOME) && animate

        /**
         * Same test as isDimmedCategory under another name. The pager listener uses it to choose
         * the settled state.
         */
        fun isSpendingOrIncome(category: CategoryType?, animate: Boolean): Boolean =
            (category == CategoryType.SPENDINGS || category == CategoryType.INCOME) && animate

        /**
         * The cast requires MarginLayoutParams; any other params make it throw.
         */
        fun readTopMargin(view: View): Int =
            (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin

        /**
         * Identical to readTopMargin.
         */
        fun getTopMargin(view: View): Int =
            (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin

        /**
         * Each frame writes the animated value into topMargin and requests layout, because
         * changing the params object alone does not trigger a relayout. With a null duration, the
         * ValueAnimator default duration is kept. The animator is returned unstarted.
         */
        private fun createTopMarginAnimator(
            view: View,
            startMargin: Int,
            endMargin: Int,
            duration: Long?
        ): ValueAnimator {
            val animator = ValueAnimator()
            animator.setIntValues(startMargin, endMargin)
            animator.addUpdateListener { animation: ValueAnimator ->
                val animatedValue = (animation.getAnimatedValue() as Int)
                val lp = view.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = animatedValue
                view.requestLayout()
            }
            if (duration != null) {
                animator.setDuration(duration)
            }
            return animator
        }

        fun animateTopMarginTo(
            view: View,
            startMargin: Int,
            endMargin: Int,
            duration: Long?
        ): ValueAnimator = createTopMarginAnimator(view, startMargin, endMargin, duration)


    }


     /**
      * Accessibility follows visibility: when the category is not dimmed, the view and its
      * children are hidden from accessibility services.
      */
     fun updateImportantForAccessibility(value: CategoryType?, animate: Boolean) {
        importantForAccessibility =
            if (isDimmedCategory(value, animate)) IMPORTANT_FOR_ACCESSIBILITY_YES
            else IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    }

    /*
    movements done on the view on swiping on viewpager
     */
     fun applyPageSlide(
        oldValue: CategoryType?,
        newValue: CategoryType?,
        positionOffset: Float,
        direction: SwipeDirection,
        animate: Boolean
    ) {
        // Acts only when crossing between a dimmed and a non-dimmed category; moving between two
        // of the same kind does nothing. NONE direction also does nothing.
        if (!isDimmedCategory(oldValue, animate) && isDimmedCategory(newValue, animate)) {
            // Sliding toward spendings/income.
            if (direction == SwipeDirection.RIGHT) {
                slideUp(positionOffset)
            } else if (direction == SwipeDirection.LEFT) {
                slideDown(positionOffset)
            }
        } else if (isDimmedCategory(oldValue, animate) && !isDimmedCategory(newValue, animate)) {
            // Sliding away from spendings/income. Reverse of the above.
            if (direction == SwipeDirection.RIGHT) {
                slideDown(positionOffset)
            } else if (direction == SwipeDirection.LEFT) {
                slideUp(positionOffset)
            }
        }
    }

     private fun slideDown(positionOffset: Float) {
        // Hides progressively. For example, with height 200 and offset 0.25, alpha becomes 0.75
        // and topMargin becomes -50; offset 1 leaves it fully transparent at -height.
        alpha = 1f - positionOffset
        (layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            (-height * positionOffset).toInt()
        requestLayout()
    }

     private fun slideUp(positionOffset: Float) {
        // Inverse of slideDown. With height 200 and offset 0.25, alpha becomes 0.25 and topMargin
        // becomes -200 + 50 = -150; offset 1 gives full opacity at margin 0.
        alpha = positionOffset
        (layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            -height + (height * positionOffset).toInt()
        requestLayout()
    }

    fun slideIn() {

        // The margin runs from its current value to 0 over 200 ms. The zero-length alpha animator
        // started in onAnimationStart makes the view fully opaque at once, rather than fading in.
        val slideIn = AnimatorSet()
        slideIn.playTogether(
            animateTopMarginTo(
                this,
                readTopMargin(this),
                0,
                200L
            )
        )
        slideIn.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                val alphaAnim = ObjectAnimator.ofFloat(this@PeriodFilterView, "alpha", 0f, 1f)
                alphaAnim.setDuration(0)
                alphaAnim.start()
            }
        })
        slideIn.start()
    }

    class PreDrawSlideIn(
        private val view: PeriodFilterView,
    ) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removes itself first so it fires only once. It runs at pre-draw, when height has
            // been measured, so -view.height is the real offset that moves the view fully above
            // its slot with no visible animation. Returning false cancels this frame so the view
            // is drawn at the new margin.
            view.viewTreeObserver.removeOnPreDrawListener(this)
            val slideIn = AnimatorSet()
            slideIn.playTogether(
                animateTopMarginTo(
                    view,
                    getTopMargin(view),
                    -view.height,
                    0L
                )
            )
            slideIn.start()
            return false
        }
    }

    class PreDrawDetacher(private val view: PeriodFilterView) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // One-shot like PreDrawSlideIn. The slide-in is deferred to the first pre-draw after
            // registration, and that frame is cancelled.
            view.viewTreeObserver.removeOnPreDrawListener(this)
            view.slideIn()
            return false
        }
    }


    /**
     * periods here holds one category per pager page and is indexed by page positions and
     * currentItem, so its size must match the pager's page count.
     */
    class PageChangeListener(
        private val view: PeriodFilterView,
        private val periods: List<CategoryType?>,
        private val pager: ViewPager,
        private val animate: Boolean,
    ) : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // if settled on a slide update back all properties
            if (positionOffset == 0f) {
                view.updateImportantForAccessibility(
                    periods[pager.currentItem],
                    animate
                )
                view.previousPage = pager.currentItem
                view.scrollFromPage = -1

                if (isSpendingOrIncome(periods[pager.currentItem], animate)) {
                    (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        0
                    view.alpha = 1f
                    view.requestLayout()
                } else {
                    (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        -view.height
                    view.alpha = 0f
                    view.requestLayout()
                }
            }
            // if moving without settling and I have already a target slide
            if (view.scrollFromPage != -1) {
                if (view.previousPage < pager.currentItem) { // moving right
                    if (position == view.scrollFromPage - 1) {
                        view.applyPageSlide(
                            periods[view.previousPage],
                            periods[pager.currentItem],
                            positionOffset,
                            SwipeDirection.RIGHT,
                            animate
                        )
                    }
                } else { // moving left
                    if (position == view.scrollFromPage) {
                        view.applyPageSlide(
                            periods[view.previousPage],
                            periods[pager.currentItem],
                            positionOffset,
                            SwipeDirection.LEFT,
                            animate
                        )
                    }
                }
            } else {
                // Before a target is chosen, the swipe direction comes from comparing offsets on
                // the same settled position. For example, 0.1 then 0.2 gives RIGHT, 0.2 then 0.1
                // gives LEFT, and equal offsets leave the direction as it was. A new position
                // resets tracking.
                if (positionOffset != 0f && view.settledPage == position) {
                    if (positionOffset == 0f || view.scrollOffset == 0f) view.lastDirection =
                        SwipeDirection.NONE
                    else if (view.scrollOffset < positionOffset) view.lastDirection =
                        SwipeDirection.RIGHT
                    else if (view.scrollOffset > positionOffset) view.lastDirection = SwipeDirection.LEFT
                } else {
                    view.currentDirection = SwipeDirection.NONE
                    view.lastDirection = SwipeDirection.NONE
                    view.settledPage = position
                    view.currentPage = pager.currentItem
                }
                view.scrollOffset = positionOffset
                // currentDirection latches the first real direction of the gesture and keeps it
                // until the reset branch runs, so a later lastDirection that differs means the
                // swipe reversed.
                if (view.currentDirection == SwipeDirection.NONE && view.lastDirection != SwipeDirection.NONE) {
                    view.currentDirection = view.lastDirection
                }
                if (positionOffset != 0f) {
                    if (view.currentDirection != view.lastDirection) {
                        // After a reversal, the transition is computed from the neighbour on the
                        // original side back to currentPage. For example, with currentPage 2
                        // latched RIGHT, the transition is periods[3] to periods[2], with the
                        // index clamped to the last page.
                        if (view.currentDirection == SwipeDirection.LEFT) {
                            val oldValue: CategoryType? =
                                periods[max(0, view.currentPage - 1)]
                            val newValue: CategoryType? =
                                periods[view.currentPage]
                            view.applyPageSlide(
                                oldValue,
                                newValue,
                                positionOffset,
                                view.lastDirection,
                                animate
                            )
                        } else if (view.currentDirection == SwipeDirection.RIGHT) {
                            val oldValue: CategoryType? = periods[min(
                                periods.size - 1,
                                view.currentPage + 1
                            )]
                            val newValue: CategoryType? =
                                periods[view.currentPage]
                            view.applyPageSlide(
                                oldValue,
                                newValue,
                                positionOffset,
                                view.lastDirection,
                                animate
                            )
                        }
                    } else if (view.lastDirection != SwipeDirection.NONE) {
                        // Without a reversal, the transition runs from currentPage to its
                        // neighbour in lastDirection. Clamping at the ends makes old and new the
                        // same page, which applyPageSlide ignores.
                        val oldValue = periods[view.currentPage]
                        val newValue = if (view.lastDirection == SwipeDirection.LEFT) periods[max(
                            0,
                            view.currentPage - 1
                        )
                        ] else periods[min(
                            periods.size - 1,
                            view.currentPage + 1
                        )]
                        view.applyPageSlide(
                            oldValue,
                            newValue,
                            positionOffset,
                            view.lastDirection,
                            animate
                        )
                    }
                }
            }
        }

        /**
         * Scroll state changes are not used; settling is detected from a positionOffset of 0
         * instead.
         */
        override fun onPageScrollStateChanged(state: Int) = Unit

        override fun onPageSelected(position: Int) {
            // Switches onPageScrolled to the target-based branch until the next settle resets
            // scrollFromPage to -1.
            view.scrollFromPage = position
        }

    }
}
