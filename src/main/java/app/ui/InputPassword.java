package app.ui;

import java.io.Serializable;

/**
 * The code field a delivery asks the user to fill: the key its value is sent under, its label,
 * its format and its maximum length, as read from the server's inputPassword element.
 */
public class InputPassword implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The server's format names; NUMERIC gets a number keyboard, the others plain text. */
    public enum InputFormat { NUMERIC, ALPHANUMERIC }

    private String key;
    private String label;
    private InputFormat format;
    private int maxLength;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public InputFormat getFormat() {
        return format;
    }

    public void setFormat(InputFormat format) {
        this.format = format;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
