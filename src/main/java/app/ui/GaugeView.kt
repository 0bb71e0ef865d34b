/*
 * Draws a horizontal pill-shaped gauge. A background drawable spans the full width, a coloured
 * fill drawable runs from the left edge to value times the width, and a row of white chevron ticks
 * rides on the fill's leading edge. setValue and setColor only store state and invalidate. All
 * layout and drawing happen in onDraw, which rebuilds the rounded clip path each frame and then
 * draws background, fill and ticks in that order, so later layers paint over earlier ones.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

class GaugeView : View {
        constructor(context: Context) : super(context)

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

        constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

        /**
         * Fraction of the width covered by the fill; it is not clamped, so values above 1 push the
         * fill past the right edge, where the clip cuts it off.
         */
        private var value = 0.5f
        private var color: GaugeColor = GaugeColor.POSITIVE
        private val clipPath = Path()
        /**
         * ContextCompat.getDrawable returns a nullable Drawable, which is why every use of these
         * drawables goes through ?. calls.
         */
        private val backgroundDrawable =
            ContextCompat.getDrawable(context, R.drawable.gauge_background)
        /**
         * Initialised from color, so it depends on color being declared above it; setColor later
         * replaces it with the matching gradient.
         */
        private var fillDrawable =
            ContextCompat.getDrawable(context, color.drawableRes)
        private val tickDrawable = ContextCompat.getDrawable(context, R.drawable.re_ic_chevron_flat)

        fun setValue(value: Float) {
            this.value = value
            invalidate()
        }

        @JvmName("setColor")
        fun setColor(color: GaugeColor) {
            this.color = color
            fillDrawable =
                ContextCompat.getDrawable(context, color.drawableRes)
            invalidate()
        }

        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)
            canvas ?: return
            // The canvas is in the view's own coordinates, so the bounds start at the origin.
            val left = 0
            val top = 0
            val right = width
            val bottom = height

            // The same Path is reused on every frame; rewind clears the previous frame's outline
            // so shapes do not pile up in it.
            clipPath.rewind()
            // Half the height gives fully rounded ends; integer division rounds down, e.g. a
            // height of 41 gives a radius of 20.
            val radius =
                (bottom - top) / 2

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                clipPath.addRoundRect(
                    left.toFloat(),
                    top.toFloat(),
                    right.toFloat(),
                    bottom.toFloat(),
                    radius.toFloat(),
                    radius.toFloat(),
                    Path.Direction.CCW,
                )
            } else {
                // custom round rect implementation, for old API's
                clipPath.moveTo(left + radius.toFloat(), bottom.toFloat())
                // With k = 1.2 each control point sits at radius − 1.2·radius, a fifth of the
                // radius outside the edge, so the curve bulges outwards and its leftmost point
                // lands 0.1·radius in from the edge.
                val k = 1.2f
                clipPath.cubicTo(
                    left + (radius - k * radius),
                    bottom.toFloat(),
                    left + (radius - k * radius),
                    top.toFloat(),
                    left + radius.toFloat(),
                    top.toFloat(),
                )
                clipPath.lineTo(right - radius.toFloat(), top.toFloat())
                clipPath.cubicTo(
                    right - (radius - k * radius),
                    top.toFloat(),
                    right - (radius - k * radius),
                    bottom.toFloat(),
                    right - radius.toFloat(),
                    bottom.toFloat(),
                )
                // close adds the straight bottom edge back to the starting point.
                clipPath.close()
            }
            // Clipping before any drawing gives the background, fill and ticks the same rounded
            // outline.
            canvas.clipPath(clipPath)

            backgroundDrawable?.setBounds(left, top, right, bottom)
            backgroundDrawable?.draw(canvas)

            // Fill width in pixels, e.g. width 300 and value 0.5 give 150.
            val valuePixels = (right * value).toInt()
            fillDrawable?.setBounds(left, top, valuePixels, bottom)
            fillDrawable?.draw(canvas)

            // Tick width scaled to the view height while keeping the drawable's aspect ratio, e.g.
            // height 40 with a 24×48 drawable gives 20; this width also scales the tick offsets
            // below.
            val tickIntrinsicSpacing =
                if (tickDrawable != null) {
                    (
                        bottom.toFloat() * tickDrawable.intrinsicWidth /
                            tickDrawable.intrinsicHeight
                    ).toInt()
                } else {
                    0
                }

            tickDrawable?.let { AppHelpers.tintDrawable(tickDrawable, ContextCompat.getColor(context, R.color.white)) }
            // Ticks fade out as the gauge fills: they stay at full opacity up to 0.99, then fall
            // linearly, e.g. value 0.995 gives about 0.5, and they are invisible at 1.0 or above.
            val tickAlphaMultiplier = when {
                value >= 1.0f -> 0.0f
                value > 0.99f -> (1.0f - value) / 0.00999999f
                else -> 1.0f
            }
            // Each offset places one tick relative to the fill edge, in units of tick width
            // shifted by 0.2; e.g. fill edge 100, tick width 20 and offset 1.0 centre a tick at
            // 116 with bounds 106 to 126. An index with no alpha falls back to 255 before the fade
            // multiplier is applied.
            ShadeConstants.getOffsetValues().forEachIndexed { index, offsetValue ->
                val leftPx = (valuePixels + tickIntrinsicSpacing * (offsetValue - 0.2f)).toInt()
                tickDrawable?.setBounds(leftPx - tickIntrinsicSpacing / 2, top, leftPx + tickIntrinsicSpacing / 2, bottom)
                tickDrawable?.alpha = ((ShadeConstants.getAlphaValues().getOrNull(index) ?: 255) * tickAlphaMultiplier).toInt()
                tickDrawable?.draw(canvas)
            }
        }

        /**
         * Selects the gradient drawable used for the fill.
         */
        enum class GaugeColor(
            val drawableRes: Int,
        ) {
            POSITIVE(R.drawable.gauge_positive_gradient),
            NEGATIVE(R.drawable.gauge_negative_gradient),
            WARNING(R.drawable.gauge_warning_gradient),
        }
    }
