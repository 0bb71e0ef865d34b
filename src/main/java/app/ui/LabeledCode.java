/*
 * Immutable pairing of an integer code with text, readable only within the package.
 */
package app.ui;

public final class LabeledCode {
    final int code;
    final String text;

    public LabeledCode(int code, String string) {
        this.code = code;
        this.text = string;
    }
}
