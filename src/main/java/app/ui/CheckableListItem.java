/*
 * Row with a checkbox. A user toggle is reported as a click through notifyClick, while
 * onCheckedChanged2 sets the state from code without that report.
 */
package app.ui;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public abstract class CheckableListItem extends KeyValueRowView
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    private CheckBox checkBox;

    public CheckableListItem(Context context)
    {
        super(context);
        // The layout from getLayoutResId must contain the checkbox id; otherwise findViewById
        // returns null and the next line throws.
        checkBox = (CheckBox)findViewById(com.cic_prod.bad.R.id.checkbox);
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean checked)
    {
        notifyClick();
    }

    // Updates the checkbox without notifying the listener
    @Override
    public final void onCheckedChanged2(boolean checked)
    {
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked);
        // Reattaching the listener restores notifyClick for later user toggles.
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getLayoutResId()
    {
        return com.cic_prod.bad.R.layout.common_listitem_checkable;
    }

    @Override
    public final boolean isCheckable()
    {
        return true;
    }

    @Override
    protected final boolean hasChevron()
    {
        return false;
    }
}
