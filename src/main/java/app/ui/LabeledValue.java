/*
 * Mutable label and value pair whose string form is the label alone, which may be null.
 */
package app.ui;

import java.io.Serializable;

public class LabeledValue implements Serializable {
    public String label = null;
    public String value = null;

    @Override
    public String toString() {
        return label;
    }
}
