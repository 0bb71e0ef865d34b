/*
 * Maps a pie slice's value back to its display string: it scans the values array for the first
 * exactly equal float and returns the label at that index. It returns an empty string when nothing
 * matches.
 */
package app.ui;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

final class AmountValueFormatter extends ValueFormatter {

	private float[] values;
	private String[] labelsArray;
	
	AmountValueFormatter(float[] values, String[] labelsArray) {
		this.values = values;
		this.labelsArray = labelsArray;
	}
		
	@Override
	public final String getFormattedValue(final float value, final Entry entry, final int dataSetIndex, final ViewPortHandler handler) {
		String formattedValue = "";

		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return labelsArray[i];
			}
		}

		return formattedValue;
	}
}
