/*
 * Frame layout whose background is a RoundedShadowDrawable and whose drawing is clipped to that
 * drawable's cardBounds as a round rect. The constructors read radius, stroke width and colours
 * from styled attributes, build the drawable through the overridden setBackgroundColor, and set a
 * painter that fills the shape as four quarter-pies plus three rectangles. On the first attach,
 * each margin shrinks by the shadow size.
 */
package app.ui

import com.cic_prod.bad.R
import app.ui.ModelHolder.ResourceIds

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

// Контейнер со скруглённым фоном и обрезкой содержимого по контуру фона
open class RoundedFrameLayout : FrameLayout {

    private var cornerRadius = 0f
    private var fillColor = 0
    private var backgroundDrawable: RoundedShadowDrawable? = null
    private var strokeWidth = 0f

    /**
     * Scratch square that the painter reuses for every corner arc; it is not the view's own
     * bounds.
     */
    private val bounds = RectF()
    private val clipPath = Path()

    constructor(context: Context) : super(context) {
        readAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super (context, attrs) {
        readAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super (context, attrs, defStyleAttr) {
        readAttributes(attrs, defStyleAttr)
    }

    /**
     * fillColor, cornerRadius and strokeWidth must be read before setBackgroundColor, because that
     * override builds the drawable from these fields.
     */
    private fun readAttributes(attrs: AttributeSet?, defStyle: Int) {


        if (context != null) {
            // Load attributes
            val a = context.obtainStyledAttributes(
                attrs, ResourceIds.idSet8, defStyle, 0
            )

            cornerRadius = a.getDimension(
                ResourceIds.flag20,
                resources.getDimension(R.dimen.cardview_default_radius)
            )

            strokeWidth = a.getDimension(
                ResourceIds.flag31,
                resources.getDimension(R.dimen.cardview_shadow_start_color)
            )

            fillColor = a.getColor(
                ResourceIds.flag18,
                ContextCompat.getColor(context, R.color.translucent)
            )

            setBackgroundColor(a.getColor(
                ResourceIds.flag19,
                ContextCompat.getColor(context, R.color.opaque))
            )

            a.recycle()


            // The painter is set on the RoundedShadowDrawable class rather than on the drawable
            // instance, and it writes into this layout's bounds field.
            RoundedShadowDrawable.setPainter(object : RoundedShadowDrawable.PainterCallback {
                override fun drawBackground(canvas: Canvas, bounds: RectF, cornerRadius: Float, paint: Paint) {
                    val diameter = cornerRadius * 2
                    val shadowWidth = bounds.width() - diameter - 1f
                    val shadowHeight = bounds.height()
                    // With a radius below 1px, the corners are skipped and only the middle
                    // rectangle is filled.
                    if (cornerRadius >= 1f) {
                        val roundedCornerRadius = cornerRadius + .5f
                        this@RoundedFrameLayout.bounds[-roundedCornerRadius, -roundedCornerRadius, roundedCornerRadius] = roundedCornerRadius
                        // Each translate and rotate moves the origin clockwise to the next corner
                        // centre. Example, 100x60 bounds with radius 10: rr is 10.5 and
                        // shadowWidth is 79, so the centres fall at (10.5,10.5) and (89.5,10.5),
                        // then 39 along the turned axis at (89.5,49.5), then at (10.5,49.5).
                        val count = canvas.save()
                        canvas.translate(bounds.left + roundedCornerRadius, bounds.top + roundedCornerRadius)
                        canvas.drawArc(this@RoundedFrameLayout.bounds, 180f, 90f, true, paint)
                        canvas.translate(shadowWidth, 0f)
                        canvas.rotate(90f)
                        canvas.drawArc(this@RoundedFrameLayout.bounds, 180f, 90f, true, paint)
                        canvas.translate(shadowHeight - diameter - 1f, 0f)
                        canvas.rotate(90f)
                        canvas.drawArc(this@RoundedFrameLayout.bounds, 180f, 90f, true, paint)
                        canvas.translate(shadowWidth, 0f)
                        canvas.rotate(90f)
                        canvas.drawArc(this@RoundedFrameLayout.bounds, 180f, 90f, true, paint)
                        canvas.restoreToCount(count)
                        // Top and bottom strips between the corners, 1px wider on each side so
                        // they overlap the arcs.
                        canvas.drawRect(bounds.left + roundedCornerRadius - 1f, bounds.top, bounds.right - roundedCornerRadius + 1f, bounds.top + roundedCornerRadius, paint)
                        canvas.drawRect(bounds.left + roundedCornerRadius - 1f, bounds.bottom - roundedCornerRadius, bounds.right - roundedCornerRadius + 1f, bounds.bottom, paint)
                    }

                    canvas.drawRect(bounds.left, bounds.top + cornerRadius, bounds.right, bounds.bottom - cornerRadius, paint)
                }
            })

            // A ViewGroup skips onDraw by default, so without this call the clip never runs.
            setWillNotDraw(false)
        }


        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // The listener removes itself, so the margins are adjusted only on the first
                // attach.
                this@RoundedFrameLayout.removeOnAttachStateChangeListener(this)
                val lp = this@RoundedFrameLayout.layoutParams

                if (lp is ViewGroup.MarginLayoutParams) {
                    val bottomMarginLayoutParams = lp

                    // Each margin shrinks by shadowSize truncated to Int, so a shadow of 4.7 turns
                    // a 16 margin into 12. With no drawable, the margin is unchanged.
                    bottomMarginLayoutParams.leftMargin -= backgroundDrawable?.shadowSize?.toInt() ?: 0
                    bottomMarginLayoutParams.rightMargin -= backgroundDrawable?.shadowSize?.toInt() ?: 0
                    bottomMarginLayoutParams.topMargin -= backgroundDrawable?.shadowSize?.toInt() ?: 0
                    bottomMarginLayoutParams.bottomMargin -= backgroundDrawable?.shadowSize?.toInt() ?: 0
                }
            }
            override fun onViewDetachedFromWindow(view: View) = Unit
        })
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // This is null when no drawable exists, and then nothing is clipped.
        val shape = backgroundDrawable?.cardBounds

        // The clip is not wrapped in save/restore, so it stays on the canvas for the drawing that
        // follows onDraw in this pass.
        fun clipToRoundRectShape(canvas: Canvas, shape: RectF) = canvas.clipPath(clipPath.apply{ reset(); addRoundRect(shape, cornerRadius, cornerRadius, Path.Direction.CW)})


        // Обрезаем содержимое по скруглённому контуру фона
        if (canvas != null && shape != null) {
            clipToRoundRectShape(canvas, shape)
        }
    }


    /**
     * Each call builds a new drawable from the current fillColor, cornerRadius and strokeWidth.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundDrawable = RoundedShadowDrawable(resources, ColorStateList .valueOf(color), fillColor, cornerRadius, strokeWidth, strokeWidth)
        background = backgroundDrawable
    }
}
