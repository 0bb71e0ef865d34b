/*
 * Two orientation values, HORIZONTAL and VERTICAL, held in ViewSettings.orientation.
 */
package app.ui;

public enum Orientation {
    HORIZONTAL, VERTICAL
}
