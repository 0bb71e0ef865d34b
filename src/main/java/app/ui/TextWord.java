/*
 * One word's text and its measured width, both freely mutable.
 */
package app.ui;

public final class TextWord {
    public String text = "";
    public int width = 0;
}
