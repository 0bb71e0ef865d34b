/*
 * View holder that finds its checkbox and chevron and hands them to a CheckboxController, which
 * sets their visibility on each bind. Changes to an enabled checkbox are reported through
 * notifyClick. onCheckedChanged2 sets the state from outside with the listener detached, so that
 * change is not reported back as a click.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

/**
 * Item view holder with a selectable checkbox. 
 */
public final class CheckboxItemView extends ViewHolderBase implements CompoundButton.OnCheckedChangeListener, CheckboxHost {

	/**
	 * The checkbox may be absent from the layout; the controller then ignores updates, and
	 * onCheckedChanged2 skips it.
	 */
	public CheckboxItemView(Context context, Fragment fragment, int layoutResourceId) {
		super(context, fragment, layoutResourceId);
		View chevronView = findViewById(R.id.spid_technical_chevron);
		checkBox = (CheckBox) findViewById(R.id.spid_technical_checkbox);
		if (checkBox != null) {
			checkBox.setOnCheckedChangeListener(this);
		}
		controller = new CheckboxController(checkBox, chevronView);
	}

	@Override
	public final void bind(PagingItem item, PagingItem previous, PagingItem next, PagingViewHolder cellData, Binder binder) {
		super.bind(item, previous, next, cellData, binder);
		controller.updateVisibility(item);
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A disabled box reports no change.
		if (checkBox.isEnabled()) {
			notifyClick();
		}
	}

	@Override
	public final boolean isCheckable() {
		return true;
	}

	@Override
	public final void onCheckedChanged2(boolean checked) {
		if (checkBox != null) {
			// Without detaching, setChecked would call onCheckedChanged and trigger notifyClick
			// for a programmatic update.
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setChecked(checked);
			checkBox.setOnCheckedChangeListener(this);
		}
	}

	@Override
	public final void setShowCheckbox(boolean showCheckbox) {
		controller.setShowCheckbox(showCheckbox);
	}

	@Override
	public final void setEnableCheckbox(boolean enableCheckbox) {
		controller.setEnableCheckbox(enableCheckbox);
	}

	private CheckBox checkBox;
	private final CheckboxController controller;
}
