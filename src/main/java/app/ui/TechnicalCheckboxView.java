/*
 * Technical-details row with a checkbox and a chevron. When the user toggles an enabled checkbox,
 * the change is reported as a click through notifyClick. onCheckedChanged2 sets the state from
 * code without reporting it, and visibility and enabled state are delegated to a
 * CheckboxController built from the same two views.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

public final class TechnicalCheckboxView extends TechnicalDetailsBase implements CheckboxHost, CompoundButton.OnCheckedChangeListener {
    private CheckBox checkbox;
    private final View chevron;
    private final CheckboxController checkboxController;

    public TechnicalCheckboxView(Context context, Fragment fragment, int layoutId) {
        super(context, fragment, layoutId);
        // Either view may be absent from the layout; the listener is attached only when the
        // checkbox exists.
        this.checkbox = (CheckBox) this.findViewById(com.cic_prod.bad.R.id.spid_technical_checkbox);
        this.chevron = this.findViewById(com.cic_prod.bad.R.id.spid_technical_chevron);
        CheckBox checkBox = this.checkbox;
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(this);
        }

        this.checkboxController = new CheckboxController(this.checkbox, this.chevron);
    }

    @Override
    public final boolean isCheckable() {
        return true;
    }

    @Override
    public final void bind(PagingItem item, PagingItem previousItem, PagingItem nextItem, PagingViewHolder holder, Binder binder) {
        super.bind(item, previousItem, nextItem, holder, binder);
        this.checkboxController.updateVisibility(item);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A disabled checkbox changes state without producing a click.
        if (this.checkbox.isEnabled()) {
            this.notifyClick();
        }

    }

    @Override
    public final void onCheckedChanged2(boolean value) {
        CheckBox checkBox = this.checkbox;
        if (checkBox != null) {
            // The listener is removed around setChecked so that a programmatic change does not
            // call notifyClick, then put back afterwards.
            checkBox.setOnCheckedChangeListener(null);
            this.checkbox.setChecked(value);
            this.checkbox.setOnCheckedChangeListener(this);
        }

    }

    @Override
    public final void setShowCheckbox(boolean value) {
        this.checkboxController.setShowCheckbox(value);
    }

    @Override
    public final void setEnableCheckbox(boolean value) {
        this.checkboxController.setEnableCheckbox(value);
    }
}
