/*
 * After each edit, scrolls to the list's end when the last item is visible and the draft spans
 * several lines, and calls createPingStream while the session is valid.
 */
package app.ui

import android.text.Editable
import android.view.View

class TextChangeWatcher(private val holder: ChatInputHolder, private val view: View) : TextWatcherBase() {
    override fun afterTextChanged(editable: Editable) {
        super.afterTextChanged(editable)
        if (holder.isAtEndWithMultilineInput(holder)) {
            holder.scrollOnLayout(holder, view)
        }

        if (SessionManager.isValid()) {
            AppStreams.createPingStream()
        }
    }
}
