/*
 * Marker type with no methods, implemented by Coordinate.
 */
package app.ui;

public interface Renderable {
}
