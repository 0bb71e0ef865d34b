/*
 * Draws a rounded card surface with a soft gradient shadow around it. The constructor fixes
 * colors, paints, the corner radius and the shadow sizes through execute and setShadowSize. Later
 * bounds, state or size changes only set the dirty flag. On the next draw, buildComponents
 * recomputes the card rectangle, one corner path and two shaders, and drawShadow stamps that
 * corner and its edge strip four times by rotating the canvas. A painter callback kept in the
 * companion draws the card fill, so one callback serves every instance.
 */
package app.ui

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

import androidx.core.graphics.ColorUtils
import kotlin.math.ceil

class RoundedShadowDrawable(resources: Resources, colorStateList: ColorStateList, color: Int, cornerRadiusParam: Float, shadowSize1: Float, shadowSize2: Float) : Drawable() {


    private var tint: ColorStateList? = null

    /**
     * Pixel inset read from the Material cardview_compat_inset_shadow dimension; it widens
     * shadowOffset and pushes corners inward in drawShadow.
     */
    private var mInset: Int = 0

    /**
     * Shadow size after rounding to an even integer and clamping to maxShadowSize; half of it is
     * the downward shift of the shadow in draw.
     */
    var shadowSize = 0f
        private set
    private var maxShadowSize = 0f
    /**
     * Width of the shadow band around each corner and edge: shadowSize × 1.5 plus mInset, rounded.
     */
    private var shadowOffset = 0f


    /**
     * Set whenever geometry or color changes, so draw rebuilds the path and shaders once rather
     * than on every frame.
     */
    private var dirty = true


    override fun setAlpha(alpha: Int) {
        cornerPaint.alpha = alpha
        edgePaint.alpha = alpha
        shadowPaint.alpha = alpha
    }


    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT


    private fun execute(color: Int, resources: Resources, colorStateList: ColorStateList, cornerRadiusParam: Float, shadowSize1: Float, shadowSize2: Float) {
        startColor = color
        // The shadow fades from the full color to the same RGB with alpha 3 out of 255, which is
        // nearly transparent.
        endColor = ColorUtils.setAlphaComponent(color, 3)
        mInset = resources.getDimensionPixelSize(com.google.android.material.R.dimen.cardview_compat_inset_shadow)

        cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        cornerPaint.style = Paint.Style.FILL


        tint = colorStateList
        cornerPaint.color = tint!!.getColorForState(state, tint!!.defaultColor)

        edgePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        edgePaint.style = Paint.Style.FILL
        // Rounds to the nearest whole pixel: 7.4 becomes 7 and 7.5 becomes 8.
        cornerRadius = ((cornerRadiusParam + .5f).toInt()).toFloat()

        shadowPaint = Paint(edgePaint)
        shadowPaint.isAntiAlias = false

        this.setShadowSize(shadowSize1, shadowSize2)
    }


    private fun setShadowSize(shadowSize: Float, maxShadowSize: Float) {
        var shadowSize1 = shadowSize
        var maxShadowSize1 = maxShadowSize
        if (shadowSize1 < 0) {
            throw IllegalArgumentException("Invalid shadow size $shadowSize1. Must be >= 0")
        }
        if (maxShadowSize1 < 0) {
            throw IllegalArgumentException("Invalid max shadow size $maxShadowSize1. Must be >= 0")
        }
        // Round to the nearest integer, then down to an even value.
        val roundedShadow = (shadowSize1 + .5f).toInt()
        // Example: 5.3 rounds to 5, which is odd, so it becomes 4, while a max of 7.6 rounds to 8
        // and stays 8. A size of 9 against a max of 6 becomes 8 and is then clamped to 6.
        shadowSize1 = (if (roundedShadow % 2 == 1) roundedShadow - 1 else roundedShadow).toFloat()
        val roundedMaxShadow = (maxShadowSize1 + .5f).toInt()
        maxShadowSize1 = (if (roundedMaxShadow % 2 == 1) roundedMaxShadow - 1 else roundedMaxShadow).toFloat()
        if (shadowSize1 > maxShadowSize1) {
            shadowSize1 = maxShadowSize1
            if (!sizeFlipped) {
                sizeFlipped = true
            }
        }
        if (this.shadowSize == shadowSize1 && this.maxShadowSize == maxShadowSize1) {
            return
        }
        this.shadowSize = shadowSize1
        this.maxShadowSize = maxShadowSize1
        // With shadowSize 4 and an inset of 2: 4 × 1.5 + 2 + 0.5 = 8.5, truncated to 8.
        shadowOffset = (shadowSize1 * shadowMultiplier + mInset + .5f).toInt().toFloat()
        dirty = true
        invalidateSelf()
    }

    protected override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        dirty = true
    }


    override fun getPadding(padding: Rect): Boolean {
        // The padding equals the gap buildComponents leaves around cardBounds: with maxShadowSize
        // 8, that is 12 pixels top and bottom and 8 left and right.
        val vOffset = ceil(calcVerticalPadding(maxShadowSize, cornerRadius, false).toDouble()).toInt()
        val hOffset = ceil(calcHorizontalPadding(maxShadowSize, cornerRadius, false).toDouble()).toInt()
        padding.set(hOffset, vOffset, hOffset, vOffset)
        return true
    }


    /* ---------------------------------------------------------------------- */
    /* Color filter handling. */
    /* ---------------------------------------------------------------------- */

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Only the card fill paint takes the filter; the shadow paints draw unfiltered.
        cornerPaint.colorFilter = colorFilter
    }


    override fun draw(canvas: Canvas) {
        if (dirty) {
            buildComponents(bounds)
            dirty = false
        }
        // Shifts the shadow down by half its size, then undoes the shift so the card fill lands on
        // cardBounds. Without a painter set, only the shadow appears.
        canvas.translate(0f, shadowSize / 2)
        drawShadow(canvas)
        canvas.translate(0f, -shadowSize / 2)
        painter?.drawBackground(canvas, cardBounds, cornerRadius, cornerPaint)
    }


    protected override fun onStateChange(state: IntArray): Boolean {
        if (tint != null) {
            val newColor = tint!!.getColorForState(state, tint!!.defaultColor)
            if (cornerPaint.color != newColor) {
                cornerPaint.color = newColor
                dirty = true
                invalidateSelf()
                return true
            }
            return false
        }
        return true
    }


    override fun isStateful(): Boolean {
        if (tint != null && tint!!.isStateful) {
            return true
        }
        return super.isStateful()
    }

    /* ---------------------------------------------------------------------- */
    /* Draw shadow using components. */
    /* ---------------------------------------------------------------------- */

    private fun buildComponents(bounds: Rect) {
        // The card is inset by maxShadowSize horizontally and by 1.5 times that vertically, which
        // leaves room for the deeper top and bottom shadow.
        val offset = maxShadowSize * shadowMultiplier
        cardBounds.set(bounds.left + maxShadowSize, bounds.top + offset, bounds.right - maxShadowSize, bounds.bottom - offset)

        val verticalEdge0 = RectF(-cornerRadius, -cornerRadius, cornerRadius, cornerRadius)
        val verticalEdge1 = RectF(verticalEdge0)
        verticalEdge1.inset(-shadowOffset, -shadowOffset)
        var localPath: Path? = path
        if (localPath == null) {
            localPath = Path()
            path = localPath

        } else {
            localPath.reset()
        }
        // The path is a quarter ring in the top-left quadrant around the origin. It runs out along
        // the x axis, follows the outer arc of radius cornerRadius + shadowOffset from 180° to
        // 270°, then returns along the inner arc.
        localPath!!.fillType = Path.FillType.EVEN_ODD
        localPath.moveTo(-cornerRadius, 0f)
        localPath.rLineTo(-shadowOffset, 0f)
        localPath.arcTo(verticalEdge1, 180f, 90f, false)
        localPath.arcTo(verticalEdge0, 270f, -90f, false)
        localPath.close()
        val r = cornerRadius + shadowOffset

        val shadow0 = intArrayOf(startColor, startColor, endColor)
        // The corner shadow stays solid out to cornerRadius, then fades to endColor at r: with
        // cornerRadius 8 and shadowOffset 8, r is 16 and the fade starts at 0.5.
        edgePaint.shader = RadialGradient(0f, 0f, r, shadow0, floatArrayOf(0f, cornerRadius / r, 1f), Shader.TileMode.CLAMP)


        val top = -cornerRadius - shadowOffset
        val bottom = -cornerRadius + shadowOffset
        val shadow1 = intArrayOf(startColor, startColor, endColor)
        // Runs from bottom to top, solid up to the midpoint y = -cornerRadius (the card edge) and
        // fading to endColor at the strip's outer side.
        shadowPaint.shader = LinearGradient(0f, bottom, 0f, top, shadow1, floatArrayOf(0f, .5f, 1f), Shader.TileMode.CLAMP)
        shadowPaint.isAntiAlias = false
    }

    private fun drawShadow(canvas: Canvas) {
        val localPath = path ?: return

        /* Draw shadow. */
        val edgeShadowTop = -cornerRadius - shadowOffset
        // Each corner origin sits this far inside cardBounds, and a strip is drawn only if the
        // straight span between two corners is positive: a width of 100 with an inset of 12 gives
        // a 76-pixel strip.
        val inset = cornerRadius + mInset + shadowSize / 2
        var drawHorizontalEdges = cardBounds.width() - 2 * inset > 0
        val drawVerticalEdges = cardBounds.height() - 2 * inset > 0

        /* Top-left. */
        var saveCount = canvas.save()
        canvas.translate(cardBounds.left + inset, cardBounds.top + inset)
        canvas.drawPath(localPath, edgePaint)
        if (drawHorizontalEdges) {
            canvas.drawRect(0f, edgeShadowTop, cardBounds.width() - 2 * inset, -cornerRadius, shadowPaint)
        }
        canvas.restoreToCount(saveCount)

        /* Bottom-right. */
        saveCount = canvas.save()
        canvas.translate(cardBounds.right - inset, cardBounds.bottom - inset)
        // Rotating by 180° lets the same path and strip serve the bottom-right corner and bottom
        // edge; this strip extends to -cornerRadius + shadowOffset, under the card.
        canvas.rotate(180f)
        canvas.drawPath(localPath, edgePaint)
        if (drawHorizontalEdges) {
            canvas.drawRect(0f, edgeShadowTop, cardBounds.width() - 2 * inset, -cornerRadius + shadowOffset, shadowPaint)
        }
        canvas.restoreToCount(saveCount)

        /* Bottom-left. */
        drawHorizontalEdges = drawVerticalEdges
        saveCount = canvas.save()
        canvas.translate(cardBounds.left + inset, cardBounds.bottom - inset)
        canvas.rotate(270f)
        canvas.drawPath(localPath, edgePaint)
        if (drawHorizontalEdges) {
            canvas.drawRect(0f, edgeShadowTop, cardBounds.height() - 2 * inset, -cornerRadius, shadowPaint)
        }
        canvas.restoreToCount(saveCount)

        /* Top-right. */
        saveCount = canvas.save()
        canvas.translate(cardBounds.right - inset, cardBounds.top + inset)
        canvas.rotate(90f)
        canvas.drawPath(localPath, edgePaint)
        if (drawHorizontalEdges) {
            canvas.drawRect(0f, edgeShadowTop, cardBounds.height() - 2 * inset, -cornerRadius, shadowPaint)
        }
        canvas.restoreToCount(saveCount)
    }

    private var path: Path? = null

    val cardBounds = RectF()

    private var startColor: Int = 0
    private var endColor: Int = 0
    private var sizeFlipped = false

    private lateinit var edgePaint: Paint
    private lateinit var shadowPaint: Paint
    private lateinit var cornerPaint: Paint
    private var cornerRadius = 0f


    /**
     * Must stay after the property declarations: Kotlin runs initializers in source order, so if
     * this block came earlier, the initializers of cornerRadius, startColor and the rest would
     * reset what execute set.
     */
    init {
        execute(color, resources, colorStateList, cornerRadiusParam, shadowSize1, shadowSize2)
    }


    interface PainterCallback {
        fun drawBackground(canvas: Canvas, bounds: RectF, cornerRadius: Float, paint: Paint)
    }

    companion object {

        private val cos45 = Math.cos(Math.toRadians(45.0))

        /**
         * Shared by every instance; setPainter changes the card fill of all these drawables on
         * their next draw.
         */
        private var painter: PainterCallback? = null

        fun setPainter(callback: PainterCallback?) {
            painter = callback
        }

        fun calcVerticalPadding(maxShadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float {
            return maxShadowSize * shadowMultiplier
        }

        fun calcHorizontalPadding(maxShadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float {
            return maxShadowSize
        }


        val shadowMultiplier: Float
            get() = 1.5f
    }


}
