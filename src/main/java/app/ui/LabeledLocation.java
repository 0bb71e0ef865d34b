/*
 * A Transaction whose display labels are its label, first even when null, followed by its city
 * only when the city is non-empty.
 */
package app.ui;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class LabeledLocation extends Transaction  implements Serializable
{

	public String label          = null;

	public String city           = null;

	public LabeledLocation()
	{
	}

	@Override
	public ArrayList<String> getLabels()
	{
		ArrayList<String> labels = new ArrayList<String>();

		labels.add(label);

		// Do not display city if empty
		if (!TextUtils.isEmpty(city))
		{
			labels.add(city);
		}

		return labels;
	}

}
