/*
 * Draws the layer source onto a canvas, then draws its shapes on top, all between one save and
 * restore. The shapes come from the clip settings when they exist and are enabled, and from the
 * layer source otherwise.
 */
package app.ui

import android.graphics.Canvas
import android.graphics.Paint

open class CanvasRenderer {

    @JvmField
    var clipSettings: ClipSettings? = null
    /**
     * The no-argument constructor leaves this unset, so it must be assigned before draw, or
     * reading it throws.
     */
    lateinit var layerSource: ShapeLayer2

    constructor()

    constructor(clipSettings: ClipSettings?, layerSource: ShapeLayer2) {
        val paint = Paint()
        this.clipSettings = clipSettings
        this.layerSource = layerSource
    }

    private lateinit var layers: List<Shape>

    open fun logInfo(s: String) {
        val category: LogCategory = LifecycleCategory
        AppHelpers.appendMessage(category.messages, s)
    }

    open fun logWarning(s: String) {
        AnalyticsTracker.reportError(s, LogLevel.WARNING)
    }

    fun draw(canvas: Canvas) {
        canvas.save()

        layerSource.draw(canvas)

        val settings = clipSettings
        if (settings != null && settings.isEnabled) {
            layers = settings.shapes
        } else {
            layers = layerSource.getShapes()
        }

        for (shape in layers) {
            shape.draw(canvas)
        }

        canvas.restore()
    }

}
