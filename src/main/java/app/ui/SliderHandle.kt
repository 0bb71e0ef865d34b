/*
 * Draws a square icon handle that can cross-fade between a primary icon and an optional secondary
 * one. Construction renders each drawable once, tinted black, into its own bitmap, and drawHandle
 * blits the bitmaps at the fixed handle position. The fade state lives in internal fields. While
 * animating is set, each drawHandle call moves fadeAlpha one step toward zero and derives both
 * paint alphas from it, then clears animating once fadeFrame passes fadeFrames. Otherwise one
 * bitmap, chosen by showPrimary, is drawn fully opaque.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat

class SliderHandle private constructor(
    context: Context,
    drawable: Drawable?,
    drawable2: Drawable?,
    private val handleX: Int,
    private val handleY: Int
) : View(context) {
    private val primaryPaint = Paint()
    private val secondaryPaint = Paint()
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPaint = Paint()
    private val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = Rect()
    private val maxSize: Int
    private val handleSize: Int
    private val inset: Int
    private val primaryBitmap: Bitmap
    private var secondaryBitmap: Bitmap? = null
    internal var animating = false
    internal var fadeStep = 0
    internal var fadeFrame = 0
    internal var fadeFrames = 0
    internal var fadeAlpha = 0
    internal var showPrimary = true

    /**
     * Takes resource ids; a secondary id of -1 means no second icon, so secondaryBitmap stays
     * null.
     */
    constructor(
        context: Context,
        primaryDrawable: Int,
        secondaryDrawable: Int,
        x: Int,
        y: Int
    ) : this(
        context,
        ContextCompat.getDrawable(context, primaryDrawable),
        if (secondaryDrawable == -1) null else ContextCompat.getDrawable(context, secondaryDrawable),
        x,
        y
    )

    internal fun drawHandle(canvas: Canvas) {
        canvas.save()
        // The bitmaps are drawn at (inset, inset) after this shift, so the icon lands at handleX +
        // inset/2 + inset horizontally and at handleY + inset vertically.
        canvas.translate((handleX + inset / 2).toFloat(), handleY.toFloat())
        if (animating) {
            // Example: fadeAlpha 255, fadeStep 51, fadeFrame 0 and fadeFrames 5 give 204, 153,
            // 102, 51, 0, 0 over six calls, and the seventh call clears animating. With
            // showPrimary set, the primary alpha climbs from 51 to 255 while the secondary fades
            // out.
            if (fadeFrame <= fadeFrames) {
                // Still animating; update the paint alphas
                fadeAlpha -= fadeStep
                // The clamp keeps the alpha valid when fadeStep does not divide the starting value
                // evenly.
                if (fadeAlpha < 0) {
                    fadeAlpha = 0
                }
                fadeFrame++
                if (showPrimary) {
                    primaryPaint.alpha = 255 - fadeAlpha
                    secondaryPaint.alpha = fadeAlpha
                } else {
                    primaryPaint.alpha = fadeAlpha
                    secondaryPaint.alpha = 255 - fadeAlpha
                }
            } else {
                // All done - stop the animation
                animating = false
            }
            // During a fade both bitmaps are drawn, the secondary over the primary.
            canvas.drawBitmap(primaryBitmap, inset.toFloat(), inset.toFloat(), primaryPaint)
            if (secondaryBitmap != null) {
                canvas.drawBitmap(
                    secondaryBitmap!!,
                    inset.toFloat(),
                    inset.toFloat(),
                    secondaryPaint
                )
            }
        } else {
            // No animation
            primaryPaint.alpha = 255
            secondaryPaint.alpha = 255
            // With no second icon and showPrimary false, nothing is drawn.
            if (showPrimary) {
                canvas.drawBitmap(primaryBitmap, inset.toFloat(), inset.toFloat(), primaryPaint)
            } else if (secondaryBitmap != null) {
                canvas.drawBitmap(
                    secondaryBitmap!!,
                    inset.toFloat(),
                    inset.toFloat(),
                    secondaryPaint
                )
            }
        }
        canvas.restore()
    }

    init {
        overlayPaint.color = ContextCompat.getColor(context, R.color.overlay)
        overlayPaint.alpha = 150
        overlayPaint.style = Paint.Style.FILL
        clearPaint.color = Color.TRANSPARENT
        clearPaint.style = Paint.Style.FILL
        whitePaint.color = Color.WHITE
        whitePaint.style = Paint.Style.FILL
        borderPaint.color = Color.BLACK
        borderPaint.style = Paint.Style.STROKE
        val res = resources
        val scale = res.displayMetrics.density
        maxSize = (MAX_SIZE_DP * scale).toInt()
        handleSize = (HANDLE_SIZE_DP * scale).toInt()
        inset = (HANDLE_INSET_DP * scale).toInt()
        // Each icon is sized handleSize minus twice the inset inside a handleSize bitmap; e.g.
        // density 2 gives 140 px bitmaps with 100 px icons. SRC_ATOP turns the icon's opaque
        // pixels black and keeps its shape.
        if (drawable2 != null) {
            // Optional second icon, cross-faded with the first one
            drawable2.setBounds(
                0,
                0,
                handleSize - (inset shl 1),
                handleSize - (inset shl 1)
            )
            drawable2.setColorFilter(
                ContextCompat.getColor(context, com.foxit.uiextensions.R.color.black),
                PorterDuff.Mode.SRC_ATOP
            )
            val tempBitmap =
                Bitmap.createBitmap(handleSize, handleSize, Bitmap.Config.ARGB_8888)
            secondaryBitmap = tempBitmap
            val c = Canvas(tempBitmap)
            drawable2.draw(c)
        }
        // The primary bitmap is always created, and it stays transparent when there is no
        // drawable.
        primaryBitmap = Bitmap.createBitmap(handleSize, handleSize, Bitmap.Config.ARGB_8888)
        if (drawable != null) {
            val c = Canvas(primaryBitmap)
            drawable.setBounds(0, 0, handleSize - (inset shl 1), handleSize - (inset shl 1))
            drawable.setColorFilter(
                ContextCompat.getColor(context, com.foxit.uiextensions.R.color.black),
                PorterDuff.Mode.SRC_ATOP
            )
            drawable.draw(c)
        }
        bounds.left = 0
        bounds.right = maxSize
        bounds.top = 0
        bounds.bottom = maxSize
    }

    companion object {
        private const val MAX_SIZE_DP = 80
        private const val HANDLE_SIZE_DP = 70
        private const val HANDLE_INSET_DP = 10
    }
}
