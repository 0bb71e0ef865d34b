/*
 * Sends any click on the attached view to the fragment's PIN fallback.
 */
package app.ui

import android.view.View

class AuthFragmentClickListener(
    private val fragment: AuthFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.requestPinFallback()
    }
}
