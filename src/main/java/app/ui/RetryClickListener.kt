/*
 * On click, runs the retry action with the stored failure and then removes the error fragment that
 * showed it.
 */
package app.ui

import android.view.View

class RetryClickListener(private val action: (FailedResult) -> Unit,
                         private val errorFragment: RetryErrorFragment,
                         private val error: FailedResult ) : View.OnClickListener {

    override fun onClick(v: View) {
        action.invoke(error)
        Dialogs.removeFragment(errorFragment,false)
    }
}
