/*
 * Holds a text with its size and spacing; the constructor takes spacing before size, unlike the
 * field order.
 */
package app.ui;

public final class TextBlock {
    public static String carriageReturn = "\r";
    public String text;
    public float size;
    public float spacing;

    public TextBlock() {
    }

    public TextBlock(String text, float spacing, float size) {
        this.text = text;
        this.size = size;
        this.spacing = spacing;
    }
}
