/*
 * A LinearLayout that gives its arrow children a ripple as they are added; the constructors only
 * pass through to LinearLayout.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cic_prod.bad.R;

public class ArrowLinearLayout extends LinearLayout {

	public ArrowLinearLayout(Context context) {
		super(context);
	}

	public ArrowLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArrowLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * This runs for each child added to the layout, inflated ones included, and the check is by
	 * view id. Only children with the previous_IV or next_IV id get the ripple, and all other
	 * children are left as they are.
	 */
	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (R.id.previous_IV == child.getId() || R.id.next_IV == child.getId()) {
			ThemeTokens.applyRipple(child);
		}
	}

}
