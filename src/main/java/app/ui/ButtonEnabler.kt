/*
 * Mirrors a toggle's checked state onto a button, so the button is enabled only while checked.
 */
package app.ui

import android.widget.Button
import android.widget.CompoundButton

internal class ButtonEnabler(private val button: Button) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        button.isEnabled = isChecked
    }
}
