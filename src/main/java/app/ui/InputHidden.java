package app.ui;

import java.io.Serializable;

/**
 * A hidden key/value pair a delivery carries, sent back with the user's code.
 */
public class InputHidden implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
