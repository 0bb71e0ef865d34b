/*
 * Shows one notification card whose layout is chosen from the notice type at construction, then
 * fills it from a Notification on each bindItem call. Construction picks the layout, looks up the
 * views and applies the fixed Impls display options. bindItem sets texts and image, runs the
 * type-specific branch (text info, warning chevron, background image or a progress pie chart),
 * builds the first line's accessibility description and wires up to two action buttons. Nullable
 * view fields are only updated when the chosen layout provides them. The pie chart stub is
 * inflated the first time a percentage notice is bound.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cic_prod.bad.R
import com.e_i.bad.bo.notification.Notification
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class NotificationView(context: Context, impls: Impls) : BaseHeaderItem(context) {

    /**
     * Lazy so the stub is inflated at most once; a ViewStub cannot be inflated a second time.
     * Yields null if the inflated view is not a PieChart.
     */
    private val pieChartLazy = lazy {
        findViewById<ViewStub>(R.id.progress_chart_stub).inflate() as? PieChart
    }

    // The layout must be set before the views below are looked up
    init {
        val id = when (impls.noticeType) {
            NoticeType.DEFAULT -> R.layout.re_organism_notification_layout
            NoticeType.WARNING -> R.layout.re_organism_notification_warning_layout
            // PERCENTAGE reuses the default layout and adds its chart later through the stub.
            NoticeType.PROMOTIONAL -> R.layout.re_organism_notification_layout_with_image
            NoticeType.PERCENTAGE -> R.layout.re_organism_notification_layout
        }
        setContentView(id)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, which is what places
     * these lookups after setContentView.
     */
    private val dateView: TextView? = findViewById<TextView>(R.id.info)
    private val newLabel: TextView? = findViewById<TextView>(R.id.label_new)
    private val importantLabel: TextView? = findViewById<TextView>(R.id.label_important)
    private val titleView: TextView = findViewById<TextView>(R.id.title)
    private val amountView: TextView? = findViewById<TextView>(R.id.amount)
    private val descriptionView: TextView = findViewById<TextView>(R.id.description)
    private val firstActionButton: Button = findViewById<Button>(R.id.first_action)
    private val secondActionButton: Button = findViewById<Button>(R.id.second_action)
    private val actionDivider: View = findViewById<View>(R.id.divider_action)
    private val actionsDividerView: View = findViewById<View>(R.id.divider_holder_actions)
    private val actionsHolder: ViewGroup = findViewById<ViewGroup>(R.id.holder_actions)
    private val firstLineHolder: ViewGroup = findViewById<ViewGroup>(R.id.holder_first_line)
    private val imageView: ImageView = findViewById<ImageView>(R.id.image)
    private val backgroundImageView: ImageView? = findViewById<ImageView>(R.id.background_image)
    private val backgroundOverlay: View? = findViewById<View>(R.id.background_image_overlay)
    private val chevronView3: ImageView = findViewById<ImageView>(R.id.spid_technical_chevron)

    init {
        // With singleLine the title is capped at 1 line and the description at 3; otherwise both
        // are unbounded.
        titleView.maxLines = if (impls.singleLine) 1 else Integer.MAX_VALUE
        descriptionView.maxLines = if (impls.singleLine) 3 else Integer.MAX_VALUE
        // Every non-default type shows the description in the title's colours.
        if (impls.noticeType != NoticeType.DEFAULT) {
            descriptionView.setTextColor(titleView.textColors)
        }
        // showActions hides the whole actions holder and its divider, whatever actions a
        // notification carries.
        actionsHolder.visibility = if (impls.showActions) View.VISIBLE else View.GONE
        actionsDividerView.visibility = if (impls.showActions) View.VISIBLE else View.GONE
        // showFirstLine and showTitle are nullable; null hides the view just like false.
        firstLineHolder.visibility = if (impls.showFirstLine == true) View.VISIBLE else View.GONE
        titleView.visibility = if (impls.showTitle == true) View.VISIBLE else View.GONE
    }

    /**
     * Expects a Notification; any other data fails the cast.
     */
    override fun bindItem(data: Any?, p: PagingItem?) {
        val promoData = data as Notification

        titleView.text = promoData.title
        descriptionView.text = promoData.content
        // The image is a drawable resource id; the image view is hidden when it is null.
        promoData.image?.let {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, it))
        }
        imageView.visibility = if (promoData.image != null) View.VISIBLE else View.GONE
        // A null type skips all type-specific binding, leaving chevron, chart and text info
        // untouched.
        promoData.type?.let {
            when (it) {
                NoticeType.DEFAULT -> bindTextInfo(promoData)
                NoticeType.WARNING -> {
                    chevronView3.visibility = if (promoData.link != null) View.VISIBLE else View.GONE
                }
                NoticeType.PROMOTIONAL -> {
                    bindBackgroundImage(promoData)
                }
                NoticeType.PERCENTAGE -> {
                    bindTextInfo(promoData)

                    // Progress is read as a fraction of 1: 0.3 gives slices 0.3 and 0.7, while
                    // null gives 0 and 1, an all-grey ring.
                    val progressLeft = promoData.percentageProgress
                    val pieData = if (progressLeft == null) {
                        listOf(PieEntry(0f), PieEntry(1f))
                    } else {
                        listOf(
                            PieEntry(progressLeft.toFloat()),
                            PieEntry(1f - progressLeft.toFloat())
                        )
                    }
                    val pieDataSet = PieDataSet(pieData, null)
                    pieDataSet.setDrawIcons(false)
                    pieDataSet.setDrawValues(false)
                    // No selection shift, so slices never move outward when highlighted.
                    pieDataSet.selectionShift = 0f
                    // Colours apply to entries in order, so the progress slice is mint green and
                    // the remainder grey.
                    pieDataSet.colors = listOf(R.color.mint_green, R.color.background_color_grey).map {
                        ContextCompat.getColor(context, it)
                    }

                    val chartData = PieData(pieDataSet)

                    pieChartLazy.value?.let {
                        val appearance = TextAppearance.resolve(it.context, R.style.TextAppearance_Sony_Value)

                        it.data = chartData
                        // Touch is off, so the chart is display only.
                        it.isTouchEnabled = false
                        it.centerText = promoData.percentageTitle
                        // Centre text size and colour are only set when the text appearance
                        // defines them.
                        appearance.fontSize?.let { pt -> it.setCenterTextSizePixels(pt) }
                        appearance.fontColor?.let { color -> it.setCenterTextColor(color) }
                        it.setCenterTextTypeface(appearance.typeface)
                        it.description.isEnabled = false
                        it.legend.isEnabled = false
                        // With no transparent circle and a hole of 75% of the radius, the chart
                        // draws as a thin ring around the centre text.
                        it.setTransparentCircleRadius(0f)
                        it.holeRadius = 75f
                        it.setHoleColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                        it.invalidate()
                    }
                    // The chart is shown when either a progress value or a centre title exists,
                    // and hidden when both are null.
                    pieChartLazy.value?.visibility = if (promoData.percentageProgress != null
                        || promoData.percentageTitle != null
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
        // Each status word is empty unless its flag is set, so an unset flag contributes an empty
        // argument.
        val newStatus = if (promoData.isNew == true) "nouvelle" else ""
        val importantStatus = if (promoData.isImportant()) "importante" else ""
        // Fills the new and important arguments of the accessibility template string.
        val format = EIApplication.instance.getText(R.string.accessibility_notification)
        val statusDescriptionBuilder = StringFormatter(format)
            .addArgument("new", newStatus)
            .addArgument("important", importantStatus)
            .build()

        // Appends the date view's current text after a space; in this class only bindTextInfo sets
        // that text, so it holds this notification's date for DEFAULT and PERCENTAGE.
        val builderContentDescription = buildString {
            append(statusDescriptionBuilder.toString())
            dateView?.text?.let {
                append(" ")
                append(it.toString())
            }
        }.toString()
        firstLineHolder.contentDescription = builderContentDescription

        // With null or no actions, both buttons lose their listeners and are hidden together with
        // the divider.
        if (promoData.actions.isNullOrEmpty()) {
            firstActionButton.setOnClickListener(null)
            secondActionButton.setOnClickListener(null)
            firstActionButton.visibility = View.GONE
            secondActionButton.visibility = View.GONE
            actionDivider.visibility = View.GONE
        }
        promoData.actions?.let { actions ->
            if (actions.isEmpty()) {
                // Returns from bindItem; the branch above has already hidden the buttons.
                return
            }

            // Only the first two actions get buttons; any further actions are not shown.
            firstActionButton.text = actions[0].title
            firstActionButton.visibility = View.VISIBLE
            firstActionButton.setOnClickListener {
                promoData.startAction(context, actions[0])
            }

            // A single action hides the second button and the divider between the buttons.
            if (actions.size == 1) {
                secondActionButton.visibility = View.GONE
                actionDivider.visibility = View.GONE
            } else {
                secondActionButton.text = actions[1].title
                // The listener captures this bind's list, so a click starts the action of the
                // notification bound at that time.
                secondActionButton.setOnClickListener {
                    promoData.startAction(context, actions[1])
                }
                secondActionButton.visibility = View.VISIBLE
                actionDivider.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sets date and amount texts, then toggles each optional label, skipping views the layout
     * lacks. The date shows only when shouldDisplayDate is true, even if the date is null.
     */
    private fun bindTextInfo(promoData: Notification) {
        dateView?.text = promoData.date?.let { AppHelpers.formatDate(it) }
        amountView?.text = promoData.amount

        dateView?.visibility = if (promoData.shouldDisplayDate == true) View.VISIBLE else View.GONE
        importantLabel?.visibility = if (promoData.isImportant()) View.VISIBLE else View.GONE
        newLabel?.visibility = if (promoData.isNew == true) View.VISIBLE else View.GONE
        amountView?.visibility = if (promoData.amount != null) View.VISIBLE else View.GONE
        // The chevron appears only when the notification has a link.
        chevronView3.visibility = if (promoData.link != null) View.VISIBLE else View.GONE
    }

    /**
     * Hides the chevron and the overlay first; the overlay reappears only after Picasso reports a
     * successful load, so a failed load leaves it hidden.
     */
    private fun bindBackgroundImage(promoData: Notification) {
        chevronView3.visibility = View.GONE

        // A null or blank URL counts as no background image.
        val shouldDisplayImage = promoData.backgroundImage.isNullOrBlank().not()
        updateVisibility(backgroundOverlay, false)

        if (shouldDisplayImage) {
            Picasso.with(context)
                    .load(promoData.backgroundImage)
                    .into(backgroundImageView, object : Callback.EmptyCallback() {
                        override fun onSuccess() {
                            updateVisibility(backgroundOverlay, true)
                        }
                    })
        } else {
            // Cancels any pending load on this view so an earlier request cannot fill it later.
            backgroundImageView?.let { Picasso.with(context).cancelRequest(it) }
        }

        backgroundImageView?.visibility = if (shouldDisplayImage) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun updateVisibility(view: View?, visible: Boolean?) {
            view?.visibility = if (visible == true) View.VISIBLE else View.GONE
        }
    }
}
