/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): only the members the app calls. */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with its style (the library's BaseDataSet and DataSet in one). */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mEntries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private List<Integer> valueTextColors = new ArrayList<>();
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private Legend.LegendForm form = Legend.LegendForm.DEFAULT;
    private ValueFormatter valueFormatter;
    private Typeface valueTypeface;
    private float valueTextSize = 17f;
    private boolean drawValues = true;
    private boolean drawIcons = true;

    public DataSet(List<T> entries, String label) {
        this.mEntries = entries != null ? entries : new ArrayList<>();
        this.label = label;
        colors.add(0xFF8CEAFF);
        valueTextColors.add(0xFF000000);
    }

    public List<T> getValues() { return mEntries; }

    public void setValues(List<T> values) { mEntries = values != null ? values : new ArrayList<>(); }

    public void clear() { mEntries.clear(); }

    public String getLabel() { return label; }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : mEntries) min = Math.min(min, e.getY());
        return min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mEntries) max = Math.max(max, e.getY());
        return max;
    }

    @Override
    public int getEntryCount() { return mEntries.size(); }

    @Override
    public T getEntryForIndex(int index) { return mEntries.get(index); }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        T best = null;
        for (T e : mEntries) {
            if (best == null) { best = e; continue; }
            float dx = Math.abs(e.getX() - xValue), bestDx = Math.abs(best.getX() - xValue);
            if (dx < bestDx || (dx == bestDx && !Float.isNaN(closestToY)
                    && Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY))) best = e;
        }
        return best;
    }

    public List<Integer> getColors() { return colors; }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    @Override
    public int getColor() { return colors.get(0); }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public List<Integer> getValueTextColors() { return valueTextColors; }

    public void setValueTextColors(List<Integer> colors) { valueTextColors = colors; }

    public int getValueTextColor() { return valueTextColors.get(0); }

    public float getValueTextSize() { return valueTextSize; }

    /**
     * Stored as given, while the library converts the size from dp to pixels.
     */
    public void setValueTextSize(float size) { valueTextSize = size; }

    public void setValueTypeface(Typeface tf) { valueTypeface = tf; }

    public Typeface getValueTypeface() { return valueTypeface; }

    @Override
    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawIcons(boolean enabled) { drawIcons = enabled; }

    public boolean isDrawIconsEnabled() { return drawIcons; }

    @Override
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }

    /**
     * Null until a formatter is set, whereas the library then returns its default formatter.
     */
    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public Legend.LegendForm getForm() { return form; }

    public void setForm(Legend.LegendForm form) { this.form = form; }

    @Override
    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }

    @Override
    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }

    @Override
    public String toString() {
        return "DataSet, label: " + label + ", entries: " + mEntries.size();
    }
}
