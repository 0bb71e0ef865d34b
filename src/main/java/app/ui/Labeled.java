/*
 * Anything that can supply a text label through getLabel.
 */
package app.ui;

public interface Labeled {
    String getLabel();
}
