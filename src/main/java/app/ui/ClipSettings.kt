package app.ui

/**
 * Shapes that a [CanvasRenderer] draws instead of its layer's own shapes while enabled.
 */
class ClipSettings(var isEnabled: Boolean, var shapes: List<Shape>)
