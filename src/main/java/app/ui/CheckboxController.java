/*
 * Shows or hides an item's checkbox from two flags set through CheckboxHost, applied when
 * updateVisibility runs for a bound item. A shown checkbox hides the chevron.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;

import com.cic_prod.bad.R;

/**
 * Controls the visibility and enabled state of an item's checkbox.
 */
public final class CheckboxController implements CheckboxHost {
	public CheckboxController(CheckBox checkBox, View chevronView) {
		this.checkBox = checkBox;
		this.chevronView = chevronView;
	}

	@Override
	public final void setShowCheckbox(boolean showCheckbox) {
		this.showCheckbox = showCheckbox;
	}

	@Override
	public final void setEnableCheckbox(boolean enableCheckbox) {
		this.enableCheckbox = enableCheckbox;
	}

	public final void updateVisibility(PagingItem item) {
		if (checkBox == null) return;
		// Non-selectable items return before any change; the payload must be a ContentItem.
		if (!((ContentItem) item.payload).isSelectable()) return;
		if (showCheckbox) {
			if (chevronView != null) {
				chevronView.setVisibility(View.GONE);
			}
			checkBox.setBackgroundResource(R.drawable.transparent);
			checkBox.setVisibility(View.VISIBLE);
			// Re-enabled on every call before the check below, so a box disabled on an earlier
			// bind can become usable again.
			checkBox.setEnabled(true);
			if (!enableCheckbox) {
				// only already checked boxes stay enabled
				if (!checkBox.isChecked()) {
					checkBox.setEnabled(false);
				}
			}
		} else {
			checkBox.setVisibility(View.GONE);
		}
	}

	private CheckBox checkBox;
	private View chevronView;
	private boolean showCheckbox = false;
	private boolean enableCheckbox = true;
}
