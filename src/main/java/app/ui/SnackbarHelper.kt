/*
 * Shows a styled Snackbar that stays up until dismissed or until an optional timer closes it.
 */
package app.ui

import com.cic_prod.bad.R

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

class SnackbarHelper {
    companion object {
        /**
         * Passes −1, so the snackbar stays until dismissed or swiped.
         */
        fun show(
            view: View,
            text: CharSequence,
            action: String?,
            actionListener: (() -> Unit)?
        ): Snackbar = showWithDuration(view, text, -1, action, actionListener)

        /**
         * Always built as LENGTH_INDEFINITE, so duration is the only timer. Example: 3000
         * dismisses it 3 seconds after show; −1 posts nothing.
         */
        fun showWithDuration(
            view: View,
            text: CharSequence,
            duration: Long,
            action: String?,
            actionListener: (() -> Unit)?
        ): Snackbar {
            val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE)
                .setAction(action) { actionListener?.invoke() }
                .setActionTextColor(ContextCompat.getColor(view.context, R.color.text_inverse))

            // The safe call skips the recolouring if that text view is not found.
            val header = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
            header?.setTextColor(ContextCompat.getColor(view.context, R.color.text_inverse))
            snackbar.view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.background_primary))
            snackbar.show()

            if (duration != -1L) {
                snackbar.view.postDelayed({ snackbar.dismiss() }, duration)
            }
            return snackbar
        }
    }
}
