/*
 * Resolves a custom font name string for each style in FontStyle.
 */
package app.ui;

public interface FontProvider {

    enum FontStyle {
        DEFAULT,
        REGULAR,
        MEDIUM,
        BOLD,
        ITALIC,
        LIGHT,
        SEMIBOLD
    }

    String getCustomFont(FontStyle style);
}
