/*
 * Holds a label and a description string. label is a public field, description can be read only
 * through its getter, and the no-argument constructor leaves both null.
 */
package app.ui;

public class LabelPair {

    public String label;
    private String description;

    public LabelPair() {
    }

    public LabelPair(String label, String description) {
        this.label = label;
        this.description = description;
    }

    public
    String getLabel() {
        return label;
    }

    public
    String getDescription() {
        return description;
    }

}
