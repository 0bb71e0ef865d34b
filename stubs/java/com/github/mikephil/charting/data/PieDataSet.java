/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): only the members the app calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    public float getSliceSpace() { return sliceSpace; }

    /** The space between slices, from 0 to 20. */
    public void setSliceSpace(float spaceDp) { sliceSpace = Math.max(0f, Math.min(20f, spaceDp)); }

    /** How far a highlighted slice moves out of the ring. */
    public float getSelectionShift() { return selectionShift; }

    public void setSelectionShift(float shift) { selectionShift = shift; }
}
