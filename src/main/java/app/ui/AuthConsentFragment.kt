/*
 * Consent screen built on OptinFragment that shows and animates the logo and logs a screen view.
 * It ends the host activity with RESULT_OK for button one or RESULT_CANCELED for button two.
 */
package app.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cic_prod.bad.R

class AuthConsentFragment : OptinFragment() {

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = super.createView(inflater, container, savedInstanceState)
        root.findViewById<View>(R.id.logo_holder)?.visibility = View.VISIBLE
        // A missing key gives -1f as the start position, and missing arguments pass null.
        AuthActivity.animateLogo(this.arguments?.getFloat("EXTRA_PREVIOUS_LOGO_Y_POS", -1f),
                root.findViewById<View>(R.id.logo_holder) as ViewGroup, root.findViewById<View>(R.id.content) as ViewGroup)
        AnalyticsTracker3.buildScreenView(R.string.authentication, R.string.authentication_consent,
                R.string.screen_title_authentication)
        return root
    }

    /**
     * requireActivity throws when the fragment is detached, so each call is guarded and a click
     * while detached does nothing.
     */
    override fun onButton1Clicked() {
        if (this.activity != null) {
            this.requireActivity().setResult(Activity.RESULT_OK)
        }
        if (this.activity != null) {
            this.requireActivity().finish()
        }
    }

    override fun onButton2Clicked() {
        if (this.activity != null) {
            this.requireActivity().setResult(Activity.RESULT_CANCELED)
        }
        if (this.activity != null) {
            this.requireActivity().finish()
        }
    }

}
