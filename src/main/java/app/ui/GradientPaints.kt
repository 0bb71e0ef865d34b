/*
 * Wraps a single Paint and offers static factories for gradient fill paints, coloured from the
 * shared ChartTheme and placed using the shared ChartLayout. Each factory takes one theme colour,
 * derives a strong and a faint variant with the same RGB, and spans a vertical LinearGradient
 * between two layout bounds. Either singleton is created on demand if it is absent. Layout values
 * are read at call time, so a paint made before ChartData.buildChartItems has updated and laid out
 * ChartLayout uses whatever bounds the layout held then.
 */
package app.ui

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

class GradientPaints(
    @JvmField var paint : Paint? = null,

) {
    companion object {
        @JvmField
        var styleConfig: StyleConfig? = null

        @JvmField
        var styleHolder: StyleHolder? = null

        /**
         * ORs every flag's value into one bit set; an empty iterable yields 0, and a MaskPredicate
         * can test the result.
         */
        @JvmStatic
        fun Iterable<Flag>.combineFlags(): Int = fold(0) { acc, flag -> acc or flag.value }

        @JvmStatic
        fun createSecondaryPaint():Paint {
            val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            gradientPaint.style = Paint.Style.FILL

            // the shared theme is created on first use
            if (ChartTheme.instance == null) {
                ChartTheme.instance = ChartTheme()
            }
            val chartTheme = ChartTheme.instance!!


            val primaryColor = chartTheme.secondaryColor
            gradientPaint.color = primaryColor

            // Keeps the theme colour's RGB with alpha 200 at the start and alpha 10 at the end, so
            // the fill fades out along the gradient.
            val startColor = Color.argb(200, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor))
            val endColor = Color.argb(10, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor))

            // Create a vertical LinearGradient
            if (ChartLayout.instance == null) {
                ChartLayout.instance = ChartLayout()
            }
            // Despite the variable names, start and end share the same x, topLeft.x, while y runs
            // from upperBound to pivotY, which makes the gradient vertical. CLAMP repeats the edge
            // colours beyond that span.
            val starty = ChartLayout.instance!!.topLeft.x
            if (ChartLayout.instance == null) {
                ChartLayout.instance = ChartLayout()
            }
            val startX = ChartLayout.instance!!.upperBound
            if (ChartLayout.instance == null) {
                ChartLayout.instance = ChartLayout()
            }
            val endX = ChartLayout.instance!!.topLeft.x
            if (ChartLayout.instance == null) {
                ChartLayout.instance = ChartLayout()
            }
            val endY = ChartLayout.instance!!.pivotY

            val linearGradient = LinearGradient(
                starty, startX,
                endX, endY,
                startColor, endColor,
                Shader.TileMode.CLAMP
            )
            gradientPaint.shader = linearGradient
            return gradientPaint
        }

        @JvmStatic
        fun createPrimaryPaint(): Paint {

            val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            gradientPaint.style = Paint.Style.FILL

            if (ChartTheme.instance == null) {
                ChartTheme.instance = ChartTheme()
            }
            val chartTheme = ChartTheme.instance!!
            val primaryColor = chartTheme.primaryColor
            gradientPaint.color = primaryColor

            val startColor = Color.argb(200, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor))
            val endColor = Color.argb(10, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor))

            // Create a vertical LinearGradient
            if (ChartLayout.instance == null) {
                ChartLayout.instance = ChartLayout()
            }
            // Mirrors the secondary paint, but it is anchored at origin.x and runs from lowerBound
            // to pivotY, so both gradients end on the same pivotY line.
            val starty = ChartLayout.instance!!.origin.x
            if (ChartLayout.instance == null) {
                ChartLayout.instance = ChartLayout()
            }
            val startX = ChartLayout.instance!!.lowerBound
            if (ChartLayout.instance == null) {
                ChartLayout.instance = ChartLayout()
            }
            val endX = ChartLayout.instance!!.origin.x
            if (ChartLayout.instance == null) {
                ChartLayout.instance = ChartLayout()
            }
            val endY = ChartLayout.instance!!.pivotY

            val linearGradient = LinearGradient(
                starty, startX,
                endX, endY,
                startColor, endColor,
                Shader.TileMode.CLAMP
            )
            gradientPaint.shader = linearGradient
            return gradientPaint
        }
    }
}
