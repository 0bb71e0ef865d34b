/*
 * Seek-bar change listener that also supplies a label and a value view.
 */
package app.ui;

import android.widget.SeekBar;
import android.widget.TextView;

public interface SeekBarListener extends SeekBar.OnSeekBarChangeListener {
    String getLabel();
    TextView getValueView();
}
