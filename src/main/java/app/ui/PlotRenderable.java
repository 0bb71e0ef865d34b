/*
 * Marker type that adds nothing to Renderable.
 */
package app.ui;

public interface PlotRenderable extends Renderable {
}
