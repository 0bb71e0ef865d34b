/*
 * Click listener that does nothing, used as the snackbar's Close action so a tap only dismisses
 * it.
 */
package app.ui

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {}
}
