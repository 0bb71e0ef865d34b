/*
 * Click listener that asks the parent callback's contacts section to place a call.
 */
package app.ui

import android.view.View

class CallClickListener(private val parent : ContactInfoCallback) : View.OnClickListener {

    override fun onClick(view: View) {
        parent.section.call()
    }

}
