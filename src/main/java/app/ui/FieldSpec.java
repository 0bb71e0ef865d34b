/*
 * Holds a field's label, its minimum, maximum and precision (each starting at -1), and a list of
 * rules.
 */
package app.ui;

import java.util.ArrayList;

public class FieldSpec {

    public String label = null;
    public int minimum = -1;
    public int maximum = -1;
    public int precision = -1;

    public ArrayList<StockQuote> rules = new ArrayList<>();

    /**
     * Copies the three numbers and appends the source's rules to this list, keeping rules already
     * here and leaving label unchanged.
     */
    public final void copyFrom(FieldSpec spec) {
        this.minimum = spec.minimum;
        this.maximum = spec.maximum;
        this.precision = spec.precision;
        for (StockQuote rule : spec.rules) this.rules.add(rule);
    }

}
