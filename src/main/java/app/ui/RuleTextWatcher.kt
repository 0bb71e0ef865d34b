/*
 * After each edit, copies the text into the fragment's expression and then re-evaluates the
 * confirm item state.
 */
package app.ui

import android.text.Editable

class RuleTextWatcher(private val fragment: RuleFragment) : TextWatcherBase() {

    override fun afterTextChanged(s: Editable) {
        fragment.expression = s.toString()
        fragment.updateConfirmState()
    }
}
