/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): only the members the app calls. */
package com.github.mikephil.charting.components;

/** A line at a fixed value of an axis, with a label. */
public class LimitLine extends ComponentBase {
    private final float limit;
    private String label;
    private float lineWidth = 2f;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }

    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }

    public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float width) { lineWidth = Math.max(0.2f, Math.min(12f, width)); }
}
