/*
 * A marker interface that adds nothing to CompoundButton.OnCheckedChangeListener.
 */
package app.ui;

import android.widget.CompoundButton;

public interface ToggleCheckedListener extends CompoundButton.OnCheckedChangeListener {}
