/*
 * Wraps a check box in an ItemHolder whose payload is the check box widget itself; bind saves the
 * checked state into tag as a Boolean and copyFrom restores it from another holder's tag.
 */
package app.ui;

import android.view.View;
import android.widget.CompoundButton;

public final class CheckBoxField extends ItemHolder {

    public final CompoundButton checkBox;

    public CheckBoxField(CompoundButton checkBoxField, View root) {
        super(root, null);
        this.checkBox = checkBoxField;
        this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (Object payload : payloads) {
                }
            }
        });
    }

    @Override
    public Object getPayload() {
        return this.checkBox;
    }

    @Override
    public void copyFrom(ItemHolder h) {
        checkBox.setChecked((Boolean) h.tag);
    }

    @Override
    public void bind() {
        this.tag = checkBox.isChecked();
    }
}
