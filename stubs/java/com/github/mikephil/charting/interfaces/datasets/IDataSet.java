/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): only the members the app calls. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** A data set as the chart and its data read it. */
public interface IDataSet<T extends Entry> {
    float getYMin();

    float getYMax();

    int getColor();

    YAxis.AxisDependency getAxisDependency();

    void setAxisDependency(YAxis.AxisDependency dependency);

    void setValueFormatter(ValueFormatter f);

    void setDrawValues(boolean enabled);

    /** The entry whose x is nearest to xValue, of those the closest to closestToY when several share it; null if empty. */
    T getEntryForXValue(float xValue, float closestToY);

    int getEntryCount();

    T getEntryForIndex(int index);
}
