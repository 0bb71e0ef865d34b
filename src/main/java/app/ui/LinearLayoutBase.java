/*
 * An abstract PercentRelativeLayout that shows a SpidOutput value. It turns the value into a float
 * and lets the subclass draw it through applyValue.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.percentlayout.widget.PercentRelativeLayout;

public abstract class LinearLayoutBase extends PercentRelativeLayout implements Tagged {

	public LinearLayoutBase(Context context, AttributeSet attrs,
			int defStyleRes) {
		super(context, attrs, defStyleRes);
	}

	public LinearLayoutBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLayoutBase(Context context) {
		super(context);
	}

	/**
	 * Tracked per instance, so each view gets its own first value.
	 */
	private boolean valueShown = false;

	public void setValue(SpidOutput spid) {
		String v = spid.getValue();
		float fv = 0F;
		try {
			// A value that is not a number leaves fv at 0. For example, "12.5" gives 12.5f and
			// "abc" gives 0f, and either way applyValue still runs.
			fv = Float.parseFloat(v);
		} catch (NumberFormatException nfe) {
			// ignore
		}
		// Only the first value is applied with the flag true. When the current fragment is a
		// ConfigurableFormFragment, every value gets true.
		if (!valueShown
				|| (EIApplication.instance.currentActivity != null
						&& EIApplication.instance.currentActivity.getCurrentFragment() instanceof ConfigurableFormFragment)) {
			valueShown = true;
			applyValue(fv, spid, true);
		} else {
			applyValue(fv, spid, false);
		}
		// The view is made visible after every call, whichever flag was passed.
		setVisibility(View.VISIBLE);
	}

	protected abstract void applyValue(float fv, SpidOutput spid, boolean i);
}
